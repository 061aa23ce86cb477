/*
 * Starts MainActivity under Robolectric, lets the home list load from the backend, then prints
 * every visible text on screen and saves a PNG of the window. The wait loop sleeps 25 ms and also
 * advances the main looper's clock by 25 ms, so the network answer can arrive on its own thread
 * and its callback can then run on the main thread.
 */
package com.daltavia.animehoodiedesign;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.animehoodiedesign.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/*
 * The start (see README): the app in its host here, Robolectric, against Constant.BASE_URL. Prints
 * the texts on the home screen and writes target/home.png. Surefire's patterns leave it out of tests.
 * */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListFragment home = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_container);
        // At least 40 steps, about one second, run even after the adapter is set, and the loop
        // gives up after 200 steps, about five seconds.
        for (int i = 0; i < 200 && (home.getListAdapter() == null || i < 40); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        View window = activity.getWindow().getDecorView();
        print(window);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/home.png"));
    }

    private static void print(View view) {
        // A view with no visible area is skipped together with all of its children.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            if (view instanceof TextView) {
                System.out.println(((TextView) view).getText());
            }
            // The instanceof check sits in the loop condition, so a leaf view runs no iterations.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
