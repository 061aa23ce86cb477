/*
 * Binds a list of wallpapers to a RecyclerView grid, one inflated item_wallpaper view per entry,
 * with Picasso loading each entry's image URL into it. The adapter keeps the caller's list itself
 * rather than a copy, so changes the caller makes show once the adapter is notified.
 */
package com.daltavia.animehoodiedesign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltavia.animehoodiedesign.R;
import com.daltavia.animehoodiedesign.model.Wallpaper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    /*
     * Variable
     * itemList = Wallpapers shown in the grid
     * */
    private Context context;
    /**
     * Typed as Object, but onBindViewHolder casts every entry to Wallpaper, so only Wallpaper
     * items may go in.
     */
    private List<Object> itemList;

    public WallpaperAdapter(Context context, List<Object> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Wallpaper wallpaper = (Wallpaper) itemList.get(position);
        Picasso.with(context).load(wallpaper.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be an ImageView, because the whole row view is
            // cast to one.
            image = (ImageView) itemView;
        }
    }
}
