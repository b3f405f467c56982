/*
 * Exercises the MapServiceProvider that ServiceLoader returns, with StandInBackend answering the
 * place search with the two PLACES. setUp adds a Caller fragment to a host activity. The search is
 * opened from it, and its result goes back through the host to the Caller's onActivityResult. The
 * first test covers reverse geocoding followed by navigation. The other two open the search
 * activity, wait until its list holds both places, and click a row. Without a distance filter the
 * pick is returned; with a filter, each pick is checked before the activity finishes.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.sug.business.view.SugSearchActivity;
import com.didi.nav.driving.sdk.navi.DriverNavigation;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didichuxing.foundation.instancefactory.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The map service as the registry gives it: the place at a point, navigation, and the place
 * search with its distance check, on the stand-ins of the map SDKs and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapServiceTest {

    /**
     * From the origin 39.9042, 116.3974 used below, p1 lies roughly 0.2 km away and p2 roughly 5.3
     * km (0.0625° of longitude at about 40° north), so one is on each side of 3000.
     */
    private static final String PLACES = "{\"errno\":0,\"data\":["
            + "{\"id\":\"p1\",\"displayName\":\"东广场\",\"address\":\"站前路1号\",\"city\":\"北京\",\"latitude\":39.9051,\"longitude\":116.3951},"
            + "{\"id\":\"p2\",\"displayName\":\"国贸\",\"address\":\"建国门外大街1号\",\"city\":\"北京\",\"latitude\":39.9087,\"longitude\":116.4599}]}";

    /**
     * Each test object loads its own service instance from the registry.
     */
    private final MapServiceProvider service = ServiceLoader.load(MapServiceProvider.class).get();
    private StandInBackend backend;
    private FragmentActivity host;
    private Caller caller;

    /** The fragment that opens the search and reads the chosen place from its result. */
    public static class Caller extends Fragment {
        /**
         * One entry per result delivered to this fragment.
         */
        final List<MapServiceProvider.Poi> chosen = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every result is parsed regardless of request or result code.
            chosen.add(ServiceLoader.load(MapServiceProvider.class).get().parsePoi(data));
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        backend.answer("map/sug", PLACES);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        caller = new Caller();
        // commitNow attaches the fragment at once, so startPoiSelect and searchPoi can start
        // activities from it.
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
    }

    @After
    public void tearDown() {
        backend.stop();
        // DriverNavigation.getCurrent is static state, so a navigation left running would carry
        // into the next test.
        if (DriverNavigation.getCurrent() != null) {
            DriverNavigation.getCurrent().stop();
        }
    }

    @Test
    public void findsThePlaceAtAPointAndStartsNavigationThere() throws Exception {
        // city_id 1 in this answer is expected to come back as the place's city "1".
        backend.answer("map/reversegeo", "{\"errno\":0,\"data\":{\"address\":\"站前路1号\",\"lat\":39.9051,\"lng\":116.3951,\"city_id\":1}}");
        List<MapServiceProvider.Poi> found = new ArrayList<>();
        service.reverseGeocode(39.9051, 116.3951, new MapServiceProvider.PoiCallback() {
            @Override
            public void onSuccess(MapServiceProvider.Poi poi) {
                found.add(poi);
            }

            @Override
            public void onFail() {
                // onFail adds null so the wait ends on failure too.
                found.add(null);
            }
        });
        // The callback arrives asynchronously, so the test polls instead of reading found at once.
        StandInBackend.await(() -> !found.isEmpty());
        assertEquals("站前路1号", found.get(0).address);
        assertEquals("1", found.get(0).city);
        // The latitude reaches the server as the string "39.9051".
        assertEquals("39.9051", backend.server.lastRequest("map/reversegeo").params.get("lat"));

        MapServiceProvider.NaviParams params = new MapServiceProvider.NaviParams();
        params.lat = 39.9051;
        params.lng = 116.3951;
        params.title = "东广场";
        // With type 9 the test expects routeType 0 on the started navigation.
        params.type = 9;
        assertFalse(service.isNavigating());
        service.startNavigation(host, params);
        assertTrue(service.isNavigating());
        assertEquals("东广场", DriverNavigation.getCurrent().destinationName);
        assertEquals(116.3951, DriverNavigation.getCurrent().destination.longitude, 0);
        assertEquals(0, DriverNavigation.getCurrent().routeType);
        // Stopping the DriverNavigation directly is enough for the service to report no
        // navigation.
        DriverNavigation.getCurrent().stop();
        assertFalse(service.isNavigating());
    }

    @Test
    public void thePlaceSearchReturnsTheChosenPlaceToItsCaller() throws Exception {
        // The request code 7 and the title are given; the search activity is expected to be
        // started through the host.
        service.startPoiSelect(caller, 7, "选择终点");
        // The started intent is kept so the result can be delivered for that same request.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Activity search = open(started.intent);

        // Row 1 is p2, "国贸"; with no filter the pick ends the search at once.
        choose(search, 1);
        assertTrue(search.isFinishing());
        // The host receives the search's result code and intent and routes them to the Caller,
        // whose chosen list then holds the parsed place.
        shadowOf(host).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        MapServiceProvider.Poi poi = caller.chosen.get(0);
        assertEquals("国贸", poi.displayName);
        assertEquals("p2", poi.id);
        assertEquals(39.9087, poi.latitude, 0);
    }

    @Test
    public void aPlaceTheDistanceFilterRefusesIsNotTaken() throws Exception {
        List<Integer> asked = new ArrayList<>();
        MapServiceProvider.DistanceFilter nearRefused = (context, distance, requestCode) -> {
            asked.add(distance);
            // Returning true refuses the place, as the assertions below show: the near p1 (about
            // 0.2 km, so true) keeps the search open, while the far p2 (false) ends it.
            return distance <= 3000;
        };
        // Searches around 39.9042, 116.3974 with request code 8 and the filter; the remaining
        // arguments are left empty or off.
        SugPoiSearchManager.searchPoi(caller, "", 8, new LocationServiceProvider.LatLng(39.9042, 116.3974), null,
                false, nearRefused);
        Activity search = open(shadowOf(host).getNextStartedActivityForResult().intent);

        choose(search, 0);
        // The filter is consulted asynchronously, so the test waits until it has run once.
        StandInBackend.await(() -> asked.size() == 1);
        assertTrue(asked.get(0) < 3000);
        assertFalse(search.isFinishing());

        choose(search, 1);
        // The second pick passes the filter and the search finishes only after that answer, hence
        // the wait.
        StandInBackend.await(search::isFinishing);
        assertTrue(asked.get(1) > 3000);
    }

    private Activity open(Intent intent) throws Exception {
        Activity search = Robolectric.buildActivity(SugSearchActivity.class, intent).setup().get();
        // Waits until the list holds both PLACES before any row is clicked.
        StandInBackend.await(() -> list(search).getCount() == 2);
        return search;
    }

    private static void choose(Activity search, int position) {
        ListView list = list(search);
        // A null view with id equal to the position is enough for the list to report the click.
        list.performItemClick(null, position, position);
    }

    private static ListView list(Activity activity) {
        // Takes the content view's first child and returns the first ListView among its direct
        // children; deeper lists are not found.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
        }
        throw new AssertionError("no list");
    }
}
