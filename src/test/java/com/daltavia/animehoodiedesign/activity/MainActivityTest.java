/*
 * Tests MainActivity against the mock backend: storing the ads answer in Prefs for each ads type
 * and placing the banner, loading the home list and opening a category, showing the home list with
 * the backend down, each drawer entry, and back going through drawer, back stack and a two-press
 * exit. Requests finish on another thread and their callbacks run on the main looper, so each test
 * waits on a visible result before asserting.
 */
package com.daltavia.animehoodiedesign.activity;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.animehoodiedesign.R;
import com.daltavia.animehoodiedesign.fragment.MoreAppFragment;
import com.daltavia.animehoodiedesign.utils.Constant;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Backend {

    private MainActivity start() {
        // setup runs the activity from create through resume, so the home fragment has made its
        // request by the time it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /*
     * Robolectric draws no frames, so the drawer's slide is run here as frames would run it
     * */
    private static void slide(DrawerLayout drawer) {
        // Twenty steps of 50 ms, one second in all, give the drawer time to finish opening or
        // closing.
        for (int i = 0; i < 20; i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void admobAdsAnswerIsStoredAndShown() throws Exception {
        // A different banner ID is stored first, so the test shows that the answer's ID replaces
        // it.
        Prefs.putString(Constant.Banner, "unit-0");
        // The AdMob type asks by publisher and index 1, without the package segment.
        answers.put("/ads/daltavia/1", ADS_ANSWER);
        MainActivity activity = start();
        // The ad view gets its unit ID only after the answer is handled, so the test waits for
        // exactly that value.
        waitFor(() -> "unit-1".equals(activity.adView.getAdUnitId()));

        assertEquals("unit-1", Prefs.getString(Constant.Banner, ""));
        // adShow arrives as the text "3" but is read back with getInt, so it is stored as a
        // number.
        assertEquals(3, Prefs.getInt(Constant.AD_SHOW, 0));
        assertEquals("me@pub.example", Prefs.getString(Constant.PUBLISHER_EMAIL, ""));
        assertEquals("policy", Prefs.getString(Constant.PRIVACY_POLICY, ""));
        assertEquals("https://pub.example/privacy", Prefs.getString(Constant.PRIVACY_POLICY_URL, ""));
        assertEquals("pub-1", Prefs.getString(Constant.ADMOB_PUBLISHER_ID, ""));
        assertEquals("yt-key", Constant.YOUTUBE_API_KEY);
        assertSame(activity.adView, activity.bannerContainer.getChildAt(1));
        assertEquals(2, activity.bannerContainer.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.startAppBanner).getVisibility());
        // A log under the GDPR tag shows that the consent check ran.
        assertFalse(ShadowLog.getLogsForTag("GDPR").isEmpty());
    }

    @Test
    public void startAppAsksByPackageAndShowsItsBanner() throws Exception {
        Constant.DEFAULT_ADS_TYPE = Constant.ADS_OPTION_STARTAPP;
        // The StartApp type asks by package, so only this longer path is answered; any other path
        // gets a 404.
        answers.put("/ads/daltavia/com-daltavia-animehoodiedesign/1", ADS_ANSWER);
        MainActivity activity = start();
        waitFor(() -> Prefs.getInt(Constant.AD_SHOW, 0) == 3);

        assertEquals("me@pub.example", Prefs.getString(Constant.PUBLISHER_EMAIL, ""));
        // The answer's banner ID is not stored for this type.
        assertEquals("", Prefs.getString(Constant.Banner, ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startAppBanner).getVisibility());
        assertEquals(1, activity.bannerContainer.getChildCount());
    }

    @Test
    public void homeListsCategoriesAndOpensTheTappedOne() throws Exception {
        answers.put(CATEGORIES, "[{\"id\":\"1\",\"name\":\"Boys\"},{\"id\":\"2\",\"name\":\"Girls\"}]");
        answers.put(CATEGORIES + "/2", "{\"wallpapers\":[" + wallpaper("1", "1") + "]}");
        MainActivity activity = start();
        ListView list = activity.findViewById(android.R.id.list);
        // The adapter is set only in showCategories, so a non-null adapter means the answer was
        // handled.
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getCount());
        assertEquals("Girls", list.getItemAtPosition(1));
        // Position 1 is Girls, whose id 2 makes CategoryActivity ask for the /2 path answered
        // above.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        waitFor(() -> !category.swipeRefreshLayout.isRefreshing());
        assertEquals("Girls", category.getSupportActionBar().getTitle());
        assertEquals(1, category.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void homeShowsNothingFoundWhenTheBackendIsDown() throws Exception {
        // Shut down before start, so the categories request fails and showCategories gets null.
        server.shutdown();
        MainActivity activity = start();
        ListView list = activity.findViewById(android.R.id.list);
        // Even on failure an empty adapter is set, which is what the test waits for.
        waitFor(() -> list.getAdapter() != null);

        TextView empty = (TextView) list.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nothing found", empty.getText().toString());
    }

    @Test
    public void drawerItems() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child, and clicking it opens the
        // drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // No privacy policy URL stored yet: the click only closes the drawer.
        activity.findViewById(R.id.menu_privacy_policy).performClick();
        slide(drawer);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The URL is stored after the first click, which shows that the entry reads Prefs when
        // clicked, not at start.
        Prefs.putString(Constant.PRIVACY_POLICY_URL, "https://pub.example/privacy");
        activity.findViewById(R.id.menu_privacy_policy).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://pub.example/privacy", view.getDataString());

        Prefs.putString(Constant.PUBLISHER_EMAIL, "me@pub.example");
        activity.findViewById(R.id.menu_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("me@pub.example", ((TextView) about.findViewById(R.id.publisher_email)).getText().toString());

        activity.findViewById(R.id.menu_home).performClick();
        shadowOf(getMainLooper()).idle();
        // Home is pushed onto the back stack, so the click adds one entry even though home was
        // already showing.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.findViewById(R.id.menu_more).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_container) instanceof MoreAppFragment);
    }

    @Test
    public void backClosesDrawerThenPopsThenAsksAgain() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        activity.findViewById(R.id.menu_home).performClick();
        shadowOf(getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The second back pops the home entry that the drawer click pushed.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // With nothing left to pop, back shows a toast and sets the flag.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.doubleBackToExitPressedOnce);
        // The flag is cleared by the time 2000 ms have passed on the looper clock, so a later back
        // asks again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(activity.doubleBackToExitPressedOnce);
    }
}
