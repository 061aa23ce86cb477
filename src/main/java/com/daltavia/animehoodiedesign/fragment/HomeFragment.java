/*
 * Lists wallpaper categories by name and opens CategoryActivity for the tapped one. Once the view
 * exists, getData asks the backend asynchronously for this publisher's and package's categories,
 * and both the answer and a failure end in showCategories, which replaces categoryList and sets a
 * plain text adapter built from its names. Clicks index categoryList by position, so it must stay
 * in the same order as those names.
 */
package com.daltavia.animehoodiedesign.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daltavia.animehoodiedesign.R;
import com.daltavia.animehoodiedesign.activity.CategoryActivity;
import com.daltavia.animehoodiedesign.model.Category;
import com.daltavia.animehoodiedesign.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavia.animehoodiedesign.utils.Injector.wallpaperService;

public class HomeFragment extends ListFragment {

    /*
     * categoryList = Categories in the order the list shows them
     * */
    List<Category> categoryList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown in place of the list once an adapter with no items is set, as after a failed
        // request.
        setEmptyText(getString(R.string.not_found));
        getData();
    }

    private void getData() {
        // The package name goes into the path with dots turned to dashes, so a package a.b.c is
        // sent as a-b-c.
        Call<List<Category>> call = wallpaperService().getCategories(getString(R.string.publisher_name), getActivity().getPackageName().replace('.', '-'));
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                showCategories(response.body());
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                t.printStackTrace();
                // A failure is shown the same way as an empty answer.
                showCategories(null);
            }
        });
    }

    /*
     * A null body or a failure gives an empty list, which shows the empty text
     * */
    private void showCategories(List<Category> categories) {
        // The answer can come after the fragment's view is gone.
        if (getView() == null) {
            return;
        }
        categoryList = categories == null ? new ArrayList<Category>() : categories;
        List<String> names = new ArrayList<>();
        for (Category category : categoryList) {
            names.add(category.getName());
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The position matches categoryList because the adapter's names were built from it in the
        // same order.
        Category category = categoryList.get(position);
        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        intent.putExtra(Constant.STR_CATEGORY_ID, category.getId());
        intent.putExtra(Constant.STR_CATEGORY_NAME, category.getName());
        startActivity(intent);
    }
}
