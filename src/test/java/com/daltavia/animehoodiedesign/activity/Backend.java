/*
 * Base for the activity tests. Before each test it resets every Constant field the app reassigns,
 * so no test sees another's server, ads type or key; subclasses fill answers with path-to-body
 * entries, may change them between steps, and use waitFor to let asynchronous answers reach the
 * main thread.
 */
package com.daltavia.animehoodiedesign.activity;

import com.daltavia.animehoodiedesign.utils.Constant;

import org.junit.Before;
import org.junit.Rule;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/*
 * Test helper: the app's backend is a MockWebServer answering the paths in answers, 404 elsewhere.
 * */
public abstract class Backend {
    static final String ADS_ANSWER = "{\"banner\":\"unit-1\",\"adShow\":\"3\",\"publisherEmail\":\"me@pub.example\",\"youtubeID\":\"yt-key\","
            + "\"privacyPolicy\":\"policy\",\"privacyPolicyUrl\":\"https://pub.example/privacy\",\"admobPublisherId\":\"pub-1\"}";
    /**
     * The categories path for this publisher and the dash-joined package; one category's path
     * appends a slash and its id.
     */
    static final String CATEGORIES = "/categories/daltavia/com-daltavia-animehoodiedesign";

    @Rule
    public final MockWebServer server = new MockWebServer();
    final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUpBackend() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths are matched exactly, including any query string.
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // url("/") gives the server root with a trailing slash, the form Retrofit needs for a base
        // URL.
        Constant.BASE_URL = server.url("/").toString();
        Constant.DEFAULT_ADS_TYPE = Constant.ADS_OPTION_ADMOB;
        Constant.YOUTUBE_API_KEY = "";
    }

    String wallpaper(String likes, String views) {
        // The image URL points at this server too; for example, likes "40" gives /40.png, which no
        // entry in answers serves, so that image request gets 404.
        return "{\"image\":\"" + server.url("/" + likes + ".png") + "\",\"totalLikes\":\"" + likes + "\",\"totalViews\":\"" + views + "\"}";
    }

    /*
     * Runs the main looper, and its clock, until the condition holds or 5 s have passed
     * */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
