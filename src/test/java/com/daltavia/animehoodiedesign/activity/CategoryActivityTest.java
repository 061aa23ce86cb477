/*
 * Tests CategoryActivity against the mock backend: opening it with a category id and name,
 * refreshing by pull, sorting by likes or views, and leaving by up. open starts the activity with
 * id 7 and waits until the refresh spinner stops, and pull waits the same way after calling the
 * refresh listener, so every assertion sees a handled answer or failure.
 */
package com.daltavia.animehoodiedesign.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.daltavia.animehoodiedesign.R;
import com.daltavia.animehoodiedesign.model.Wallpaper;
import com.daltavia.animehoodiedesign.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest extends Backend {

    private CategoryActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra(Constant.STR_CATEGORY_ID, "7").putExtra(Constant.STR_CATEGORY_NAME, "Boys");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // The first load is asynchronous, and the spinner stopping shows that its answer or
        // failure has been handled.
        waitFor(() -> !activity.swipeRefreshLayout.isRefreshing());
        return activity;
    }

    /*
     * What a pull on the grid does: the spinner shows and the listener runs
     * */
    private void pull(CategoryActivity activity) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // is used to reach it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        activity.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        waitFor(() -> !activity.swipeRefreshLayout.isRefreshing());
    }

    private void assertShown(CategoryActivity activity, boolean grid) {
        // The grid is hidden as INVISIBLE, not GONE, and the not-found image is GONE while the
        // grid shows.
        assertEquals(grid ? View.VISIBLE : View.INVISIBLE, activity.recyclerView.getVisibility());
        assertEquals(grid ? View.GONE : View.VISIBLE, activity.imgNotFound.getVisibility());
    }

    @Test
    public void unknownCategoryShowsNotFoundThenPullLoadsUntilTheBackendFails() throws Exception {
        CategoryActivity activity = open();
        assertEquals("Boys", activity.getSupportActionBar().getTitle());
        // No answer is set yet, so the request gets a 404 and the not-found image shows.
        assertShown(activity, false);

        answers.put(CATEGORIES + "/7", "{\"wallpapers\":[" + wallpaper("5", "30") + "," + wallpaper("40", "1") + "]}");
        pull(activity);
        assertShown(activity, true);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        // With the server shut down, the next pull cannot connect, and the grid hides again even
        // though it held two items.
        server.shutdown();
        pull(activity);
        assertShown(activity, false);
    }

    @Test
    public void sortsPutTheMostLikedOrViewedFirstAndUpGoesBack() throws Exception {
        answers.put(CATEGORIES + "/7", "{\"wallpapers\":[" + wallpaper("5", "30") + "," + wallpaper("40", "1") + "," + wallpaper("9", "200") + "]}");
        CategoryActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.action_sort_by_like);
        // Counts sort as numbers, largest first: likes 5, 40 and 9 give 40, 9, 5, whereas a
        // descending text sort would put 9 first.
        assertEquals(Arrays.asList("40", "9", "5"), counts(activity, true));
        shadowOf(activity).clickMenuItem(R.id.action_sort_by_view);
        assertEquals(Arrays.asList("200", "30", "1"), counts(activity, false));
        // Sorting reorders the items but keeps all three.
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    private static List<String> counts(CategoryActivity activity, boolean likes) {
        List<String> counts = new ArrayList<>();
        for (Object item : activity.itemList) {
            counts.add(likes ? ((Wallpaper) item).getTotalLikes() : ((Wallpaper) item).getTotalViews());
        }
        return counts;
    }
}
