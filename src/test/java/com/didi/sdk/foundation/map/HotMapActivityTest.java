/*
 * Opens the hot map screen through the class ActivityService gives, while StandInBackend answers
 * PATH with the sample JSON file. The map is loaded three times: once on open, once on refresh,
 * and once on a refresh answered with an errno. After each load the test polls the map's polygons
 * and markers with await and counts the requests that reached the server. Request counting and
 * polling both read state the server fills from other threads, which is why await yields real time
 * as well as looper time.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.fivehtaxer;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The hot map screen, opened as the app opens it, with the backend stand-in answering two hot
 * areas and a recommended place (the sample data).
 */
@RunWith(RobolectricTestRunner.class)
public class HotMapActivityTest {

    /**
     * Serves both as the key for answers and as the suffix requests() matches, and names the
     * sample file under data/backend.
     */
    private static final String PATH = "dHeatMap/index";
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // The file path is relative to the working directory; setUp throws if it is missing,
        // before any activity starts.
        backend.answer(PATH, new String(Files.readAllBytes(new File("data/backend/" + PATH + ".json").toPath()),
                StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        // Stops the server after every test, even a failed one.
        backend.stop();
    }

    @Test
    public void showsTheFencesAndMarkersOfTheAnswerAndAsksAgainOnRefresh() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityService.getInstance().getHotMapActivityClass());
        // setup() runs the activity through create, start and resume, which triggers the first
        // load.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                ActivityService.getInstance().getHotMapActivityClass(), intent).setup();
        Activity activity = controller.get();
        fivehtaxer map = ((MapView) activity.findViewById(R.id.hotmap_map)).getMap();

        // Each area: its fence, an icon and a text marker; the place: one marker.
        await(() -> map.getPolygons().size() == 2 && map.getMarkers().size() == 5);
        // The first polygon's fivehtaxer() collection has four entries.
        assertEquals(4, map.getPolygons().get(0).fivehtaxer().size());
        LatLngBounds camera = map.getCameraBounds();
        // These are containment checks: the camera must span at least latitudes 39.900 to 39.930
        // and longitudes 116.390 to 116.435, and may be wider.
        assertTrue(camera.southwest.latitude <= 39.900 && camera.northeast.latitude >= 39.930);
        assertTrue(camera.southwest.longitude <= 116.390 && camera.northeast.longitude >= 116.435);
        // Opening the screen asks the server exactly once.
        assertEquals(1, requests());

        activity.findViewById(R.id.hotmap_refresh).performClick();
        await(() -> requests() == 2 && map.getMarkers().size() == 5);
        // Still two polygons after the refresh, so the second answer replaces the first rather
        // than adding to it.
        assertEquals(2, map.getPolygons().size());
        // The refresh request carries req_source_type "1".
        assertEquals("1", backend.server.lastRequest(PATH).params.get("req_source_type"));

        // An answer with an errno: the driver hears of it and the last hot map stays.
        backend.answer(PATH, "{\"errno\":1,\"errmsg\":\"busy\"}");
        activity.findViewById(R.id.hotmap_refresh).performClick();
        // The expected text is read from resources once, before polling.
        String failed = activity.getString(R.string.hotmap_load_failed);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        await(() -> map.getMarkers().size() == 5);
        assertEquals(2, map.getPolygons().size());
        // The failed refresh still counts as a request, making three in all.
        assertEquals(3, requests());
        // Runs the activity down to destroy so nothing keeps using the looper after the test.
        controller.pause().stop().destroy();
    }

    private int requests() {
        int n = 0;
        for (BackendServer.Received r : backend.server.getRequests()) {
            // endsWith counts the path whatever prefix the client puts before it.
            n += r.path.endsWith(PATH) ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper, its clock included, until the condition holds (at most 10 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, not looper time. Each pass moves the looper clock 50 ms
        // and then sleeps 10 ms for real so that other threads can deliver their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
