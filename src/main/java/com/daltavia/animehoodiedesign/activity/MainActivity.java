/*
 * Hosts the navigation drawer, swaps the home and more-apps screens in one container, and loads
 * the ad settings that the rest of the app reads. onCreate wires the toolbar and drawer, starts
 * setupAds, then shows HomeFragment. setupAds sends one of two network requests chosen by
 * Constant.DEFAULT_ADS_TYPE, and each reply writes its values into Prefs before calling showAds to
 * rebuild the banner. Those Prefs keys, such as the banner unit id and the privacy policy URL, are
 * shared state read later by the drawer's privacy item and by CategoryActivity. Back presses close
 * the drawer first, then pop fragments, then need a second press within two seconds to quit.
 */
package com.daltavia.animehoodiedesign.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.daltavia.animehoodiedesign.R;
import com.daltavia.animehoodiedesign.fragment.HomeFragment;
import com.daltavia.animehoodiedesign.fragment.MoreAppFragment;
import com.daltavia.animehoodiedesign.model.Ads;
import com.daltavia.animehoodiedesign.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pixplicity.easyprefs.library.Prefs;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavia.animehoodiedesign.utils.Constant.ADMOB_PUBLISHER_ID;
import static com.daltavia.animehoodiedesign.utils.Constant.ADS_OPTION_STARTAPP;
import static com.daltavia.animehoodiedesign.utils.Constant.AD_SHOW;
import static com.daltavia.animehoodiedesign.utils.Constant.AppID;
import static com.daltavia.animehoodiedesign.utils.Constant.Interstitial;
import static com.daltavia.animehoodiedesign.utils.Constant.PRIVACY_POLICY;
import static com.daltavia.animehoodiedesign.utils.Constant.PRIVACY_POLICY_URL;
import static com.daltavia.animehoodiedesign.utils.Constant.PUBLISHER_EMAIL;
import static com.daltavia.animehoodiedesign.utils.Constant.Reward;
import static com.daltavia.animehoodiedesign.utils.Constant.Splash;
import static com.daltavia.animehoodiedesign.utils.Constant.YOUTUBE_ID;
import static com.daltavia.animehoodiedesign.utils.Injector.adsService;

public class MainActivity extends AppCompatActivity {

    /*
     * Variable
     * context = Apps context
     * */
    Context context;
    private Toolbar toolbar;
    DrawerLayout drawer;

    /*
     * ActionBarDrawerToggle
     * toggle = ActionBarDrawerToggle for Navigation Drawer
     * */
    ActionBarDrawerToggle toggle;

    /*
     * Android View
     * LinearLayout menuHome = Menu Navigation Home
     * LinearLayout menuMore = Menu Navigation More
     * LinearLayout menuAbout = Menu Navigation About
     * */
    LinearLayout menuHome,menuMore,menuAbout,menuPrivacyPolicy;
    FrameLayout frameLayoutContainer;
    /**
     * The banner currently in bannerContainer; showAds removes it before adding a new one.
     */
    AdView adView;
    private Banner startAppBanner;
    RelativeLayout bannerContainer;

    /*
     * FragmentManager
     * fragmentManager = Fragment Manager
     * */
    private FragmentManager fragmentManager;
    /**
     * Set only when an AdMob reply carries a non-empty AdMob publisher id; otherwise it stays
     * null.
     */
    private ConsentSDK consentSDK;

    /*
     * Instantiate Main Activity
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        menuHome = findViewById(R.id.menu_home);
        menuMore = findViewById(R.id.menu_more);
        menuAbout = findViewById(R.id.menu_about);
        menuPrivacyPolicy = findViewById(R.id.menu_privacy_policy);
        frameLayoutContainer = findViewById(R.id.framelayout_container);
        setSupportActionBar(toolbar);

        // Calling syncState after adding the listener makes the toolbar icon match the drawer's
        // current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        bannerContainer = findViewById(R.id.banner_container);
        startAppBanner = findViewById(R.id.startAppBanner);

        setupAds();
        setupNavigationMenu();
        fragmentManager = getSupportFragmentManager();
        // fragmentManager is assigned just above because changeFragment needs it. The first screen
        // is not put on the back stack, so back on it goes to the exit check instead of leaving an
        // empty container.
        changeFragment(new HomeFragment(), false);
    }

    /*
     * Navigation Menu OnClick
     * */
    View.OnClickListener menuNavigationOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by reference against the fields set in onCreate; Home and More
            // replace the container and join the back stack, while About opens a separate
            // activity.
            if (v == menuHome) {
                changeFragment(new HomeFragment(), true);
            }  else if (v == menuMore) {
                changeFragment(new MoreAppFragment(), true);
            }
            else if (v == menuAbout) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
            else if (v == menuPrivacyPolicy) {
                // Reads the URL saved by an ads reply; when none is stored yet, the click only
                // closes the drawer.
                String privacyPolicyUrl = Prefs.getString(PRIVACY_POLICY_URL, "");
                if (!privacyPolicyUrl.equals("")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    // Opens the page in a Custom Tab tinted with the app's primary color.
                    builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(MainActivity.this, Uri.parse(privacyPolicyUrl));
                }
            }

            // Runs for every item, including About and a privacy click with no URL.
            drawer.closeDrawer(GravityCompat.START);
        }
    };

    /*
     * Replace the Fragment shown in the container
     * fragment = Fragment Object
     * addToBackStack = if TRUE then add the transaction to the Back Stack
     * */
    public void changeFragment(Fragment fragment, boolean addToBackStack){

        // replace removes whatever fragment the container holds; commit is asynchronous, so the
        // new fragment appears on a later frame.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.framelayout_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (addToBackStack){
            // A null entry name is enough, because onBackPressed pops by count and not by name.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /*
     * Navigation Menu On Click
     * */
    private void setupNavigationMenu(){
        menuHome.setOnClickListener(menuNavigationOnClick);
        menuAbout.setOnClickListener(menuNavigationOnClick);
        // Only menuMore is null-checked; findViewById returns null when the inflated layout has no
        // view with that id, and the click handler then never sees it.
        if (menuMore != null) {
            menuMore.setOnClickListener(menuNavigationOnClick);
        }
        menuPrivacyPolicy.setOnClickListener(menuNavigationOnClick);
    }

    /*
     * Setup Ads
     * */
    private void setupAds(){
        String pubID = getResources().getString(R.string.publisher_name);
        String adsIndex = getResources().getString(R.string.ads_index);

        if (Constant.DEFAULT_ADS_TYPE.equals(ADS_OPTION_STARTAPP)){
            // The StartApp path asks by publisher, hyphenated package name and ads index; the
            // AdMob path asks by publisher and index only.
            getAdsByPackage(pubID, getPackageName().replace('.', '-'),adsIndex);
        } else {
            getAdmobAds(pubID, adsIndex);
        }
        // Shows a banner from the values already stored, before the network reply; each response
        // handler calls showAds again, which replaces that AdMob banner.
        showAds();
    }

    private void showAds() {
        if (Constant.DEFAULT_ADS_TYPE.equals(ADS_OPTION_STARTAPP)){
            startAppBanner.setVisibility(View.VISIBLE);
        } else {
            startAppBanner.setVisibility(View.GONE);

            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            String bannerAds = Prefs.getString(Constant.Banner, "");

            if (!bannerAds.isEmpty()) {
                // Dropping the old banner first keeps a single AdView in the container across the
                // early call from setupAds and the later one from a reply.
                bannerContainer.removeView(adView);
                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(bannerAds);
                adView.loadAd(adRequest);

                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerContainer.addView(adView, adParams);
            }
        }
    }

    /**
     * Copies every field of the reply into Prefs, updates the YouTube key and may start the
     * consent check; showAds then runs whether or not a body came back, so a null body leaves a
     * banner built from earlier stored values.
     */
    private void getAdmobAds(String publisherID, String adsIndex){
        Call<Ads> call = adsService().getAds(publisherID, adsIndex);
        call.enqueue(new Callback<Ads>() {
            @Override
            public void onResponse(Call<Ads> call, Response<Ads> response) {
                if(response.body() != null){
                    Prefs.putString(AppID, response.body().getAppId());
                    Prefs.putString(Interstitial, response.body().getInterstitial());
                    Prefs.putString(Splash, response.body().getSplash());
                    Prefs.putString(Reward, response.body().getReward());
                    Prefs.putString(Constant.Banner, response.body().getBanner());
                    Prefs.putInt(AD_SHOW, Integer.valueOf(response.body().getAdShow()));
                    Prefs.putString(PUBLISHER_EMAIL, response.body().getPublisherEmail());
                    Prefs.putString(YOUTUBE_ID, response.body().getYoutubeID());
                    Prefs.putString(PRIVACY_POLICY, response.body().getPrivacyPolicy());
                    Prefs.putString(PRIVACY_POLICY_URL, response.body().getPrivacyPolicyUrl());
                    Prefs.putString(ADMOB_PUBLISHER_ID, response.body().getAdmobPublisherId());

                    String youtube = Prefs.getString(YOUTUBE_ID, "");
                    // java.util.Objects exists only from API 19 (KITKAT), hence the version check;
                    // both branches replace Constant.YOUTUBE_API_KEY only when the stored id is
                    // non-empty, so an empty value keeps the current key.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        if(!Objects.equals(youtube, "")){
                            Constant.YOUTUBE_API_KEY = youtube;
                        }
                    } else {
                        if(!"".equals(youtube)){
                            Constant.YOUTUBE_API_KEY = youtube;
                        }
                    }

                    // Consent is requested only when the reply supplied an AdMob publisher id.
                    if(!"".equals(Prefs.getString(ADMOB_PUBLISHER_ID, ""))){
                        // Default Privacy Policy Url is set in the Constant Class

                        String privacyPolicy = Prefs.getString(PRIVACY_POLICY_URL, Constant.DEFAULT_PRIVACY_POLICY_URL);

                        // Builds the consent helper from the stored privacy URL, or
                        // Constant.DEFAULT_PRIVACY_POLICY_URL when that key holds no value, and
                        // from the stored publisher id.
                        consentSDK = new ConsentSDK.Builder(MainActivity.this)
                                .addCustomLogTag("GDPR") // Add custom tag default: ConsentSDK
                                .addPrivacyPolicy(privacyPolicy) // Add your privacy policy url
                                .addPublisherId(Prefs.getString(ADMOB_PUBLISHER_ID, ""))
                                .build();

                        consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                            @Override
                            public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                                ConsentSDK.isUserLocationWithinEea(MainActivity.this);
                            }
                        });
                    }
                }
                showAds();
            }

            @Override
            public void onFailure(Call<Ads> call, Throwable t) {
                // On failure nothing is stored, so the banner that setupAds placed from older
                // Prefs values stays.
                Log.e("Init Ads", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Stores only the non-ad fields of the reply; the banner, interstitial, splash and reward unit
     * ids keep their old values, and on this path showAds only makes the StartApp banner visible.
     */
    private void getAdsByPackage(String publisherID,String packageName,String adsIndex){
        Call<Ads> call = adsService().getAdsByPackage(publisherID, packageName,adsIndex);
        call.enqueue(new Callback<Ads>() {
            @Override
            public void onResponse(Call<Ads> call, Response<Ads> response) {
                if(response.body() != null){
                    Prefs.putString(AppID, response.body().getAppId());
                    Prefs.putInt(AD_SHOW, Integer.valueOf(response.body().getAdShow()));
                    Prefs.putString(PUBLISHER_EMAIL, response.body().getPublisherEmail());
                    Prefs.putString(YOUTUBE_ID, response.body().getYoutubeID());
                    Prefs.putString(PRIVACY_POLICY, response.body().getPrivacyPolicy());
                    Prefs.putString(PRIVACY_POLICY_URL, response.body().getPrivacyPolicyUrl());
                    Prefs.putString(ADMOB_PUBLISHER_ID, response.body().getAdmobPublisherId());
                    String youtube = Prefs.getString(YOUTUBE_ID, "");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        if(!Objects.equals(youtube, "")){
                            Constant.YOUTUBE_API_KEY = youtube;
                        }
                    } else {
                        if(!"".equals(youtube)){
                            Constant.YOUTUBE_API_KEY = youtube;
                        }
                    }
                }
                showAds();
            }

            @Override
            public void onFailure(Call<Ads> call, Throwable t) {
                // Only prints the stack trace; stored values and the visible banner stay as they
                // were.
                t.printStackTrace();
            }
        });
    }

    /*
     * Close App when press twice back button
     * */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        /*
         * Close Drawer
         * */
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // Each back press does just one thing: close the open drawer, else pop a fragment,
            // else run the exit check below.
            drawer.closeDrawer(GravityCompat.START);
        /*
         * Show Previous Fragment
         * */
        } else if (fragmentManager.getBackStackEntryCount() > 0){
            // Returns to the screen shown before the last changeFragment call that used
            // addToBackStack true.
            fragmentManager.popBackStack();
        /*
         * Close App
         * */
        } else {
            // A second press while the flag is still set finishes every activity in the task and
            // ends the process.
            if (doubleBackToExitPressedOnce) {
                finishAffinity();
                System.exit(0);
                return;
            }
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Clears the flag after 2000 ms: presses at 0 ms and 1500 ms quit, but presses at 0 ms
            // and 2500 ms only show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
