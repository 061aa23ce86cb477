/*
 * Shows the wallpapers of one category in a two-column grid, with a banner ad underneath. onCreate
 * reads the category id and title from the launching intent, then getData fetches that category
 * over the network. Its callback either shows the not-found image or hands the reply to
 * prepareData, which copies the wallpapers into itemList and rebuilds the adapter. Pull-to-refresh
 * repeats the same fetch, and the sort menu reorders itemList in place before rebuilding the grid.
 * The banner follows Constant.DEFAULT_ADS_TYPE and, for AdMob, the unit id that MainActivity
 * stores in Prefs.
 */
package com.daltavia.animehoodiedesign.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.daltavia.animehoodiedesign.R;
import com.daltavia.animehoodiedesign.adapter.WallpaperAdapter;
import com.daltavia.animehoodiedesign.model.Category;
import com.daltavia.animehoodiedesign.model.Wallpaper;
import com.daltavia.animehoodiedesign.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pixplicity.easyprefs.library.Prefs;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavia.animehoodiedesign.utils.Constant.ADS_OPTION_STARTAPP;
import static com.daltavia.animehoodiedesign.utils.Injector.wallpaperService;

public class CategoryActivity extends AppCompatActivity {

    /*
     * Android View
     * RecyclerView recyclerView = Recycler View
     * WallpaperAdapter adapter = Wallpaper RecyclerView Adapter
     * */
    RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every initRecyclerView call, so it wraps whatever itemList
     * holds at that moment.
     */
    private WallpaperAdapter adapter;
    ImageView imgNotFound;
    SwipeRefreshLayout swipeRefreshLayout;
    Banner startAppBanner;
    private RelativeLayout bannerContainer;
    private AdView adView;

    /*
     * Variable
     * List<Object> itemList = List of items shown by the Wallpaper Adapter
     * categoryID = Category ID
     * */
    List<Object> itemList = new ArrayList<>();
    /**
     * Set in onCreate from the intent extra and reused by each refresh; getStringExtra gives null
     * if the extra is absent.
     */
    private String categoryID = "";

    /**
     * Last reply body from getData; when it is null, prepareData is not called and the old
     * itemList stays.
     */
    Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        recyclerView = findViewById(R.id.recycler_view);
        imgNotFound = findViewById(R.id.not_found);
        swipeRefreshLayout = findViewById(R.id.swip_refresh);
        bannerContainer = findViewById(R.id.banner_container);
        startAppBanner = findViewById(R.id.startAppBanner);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // Starts the spinner by hand because setRefreshing(true) does not fire onRefresh; both
        // callbacks in getData turn it off.
        swipeRefreshLayout.setRefreshing(true);

        /*
         * Get Category ID and Name from the Intent
         * */
        categoryID = getIntent().getStringExtra(Constant.STR_CATEGORY_ID);
        getSupportActionBar().setTitle(getIntent().getStringExtra(Constant.STR_CATEGORY_NAME));
        // getData has to follow the read of categoryID above, since the request sends that id.
        getData();
        setupAds();
    }

    /*
     * Category Menu Header
     * Menu> category_item_menu.xml
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.category_item_menu, menu);
        return true;
    }

    /*
     * Category Menu Header
     * Sort by most view and most like
     * item.getItemId() = ID of menu from category_item_menu.xml
     * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
            case R.id.action_sort_by_like:
                // Sorts the highest like count first, because comparing count2 to count1 reverses
                // the natural order: likes 5, 12, 8 become 12, 8, 5. Items that are not a
                // Wallpaper count as 0, and Integer.parseInt throws NumberFormatException on a
                // count that is not a plain integer.
                Collections.sort(itemList, new Comparator<Object>() {
                    @Override
                    public int compare(Object t1, Object t2) {
                        int count1 = t1 instanceof Wallpaper ? Integer.parseInt(((Wallpaper) t1).getTotalLikes()) : 0;
                        Integer count2 = t2 instanceof Wallpaper ? Integer.parseInt(((Wallpaper) t2).getTotalLikes()) : 0;

                        return count2.compareTo(count1);
                    }
                });
                initRecyclerView();
                break;
            case R.id.action_sort_by_view:
                // Same descending order as the like sort, by view count; Collections.sort is
                // stable, so equal counts keep their earlier relative order.
                Collections.sort(itemList, new Comparator<Object>() {
                    @Override
                    public int compare(Object t1, Object t2) {
                        int count1 = t1 instanceof Wallpaper ? Integer.parseInt(((Wallpaper) t1).getTotalViews()) : 0;
                        Integer count2 = t2 instanceof Wallpaper ? Integer.parseInt(((Wallpaper) t2).getTotalViews()) : 0;
                        return Integer.compare(count2, count1);
                    }
                });
                initRecyclerView();
                break;
        }
        // The sort cases break out to here, so super also sees them; only the home case returns
        // before this line.
        return super.onOptionsItemSelected(item);
    }

    /*
     * Get Data
     * */
    private void getData() {

        // Sends the publisher name resource, the package name with dots turned into hyphens
        // (com.daltavia.animehoodiedesign becomes com-daltavia-animehoodiedesign), and the
        // category id; Retrofit runs the call off the main thread and delivers the callbacks on
        // it.
        Call<Category> call = wallpaperService().getWallpaperByCatID(getResources().getString(R.string.publisher_name), getPackageName().replace('.','-'), categoryID);
        call.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so a server error
                // takes the not-found branch just like an empty reply.
                category = response.body();

                if (category == null) {
                    imgNotFound.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    imgNotFound.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    prepareData();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                // A network or parse failure leaves itemList as it was but hides the grid behind
                // the not-found image.
                t.printStackTrace();
                imgNotFound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a fresh list instead of clearing the old one, so a refresh drops any earlier sort and
     * takes the server's order.
     */
    public void prepareData() {
        itemList = new ArrayList<>();
        itemList.addAll(category.getWallpapers());
        initRecyclerView();
    }

    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        adapter = new WallpaperAdapter(this, itemList);
        recyclerView.setAdapter(adapter);
    }

    private void setupAds() {
        // Either the StartApp banner from the layout is shown, or it is hidden and an AdMob banner
        // is built in code; with AdMob and no stored unit id, no banner appears.
        if (Constant.DEFAULT_ADS_TYPE.equals(ADS_OPTION_STARTAPP)){
            startAppBanner.setVisibility(View.VISIBLE);
        } else {
            startAppBanner.setVisibility(View.GONE);

            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            // The unit id is whatever MainActivity last saved from its ads reply, and it stays
            // empty until such a reply has been stored.
            String bannerAds = Prefs.getString(Constant.Banner, "");

            if (!bannerAds.isEmpty()) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(bannerAds);
                adView.loadAd(adRequest);

                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerContainer.addView(adView, adParams);
            }
        }
    }
}
