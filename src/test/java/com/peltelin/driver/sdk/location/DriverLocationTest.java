/*
 * Feeds fixes through Robolectric's shadow of Android's LocationManager and checks that they reach
 * every location accessor of the app and the home header. setUp registers a listener on the app's
 * LocationService, clears state earlier tests left on shared singletons, and idles the main looper
 * so the app's own update request is in place before feed simulates a fix. The header tests answer
 * the reverse-geocode, home-header and pop-info endpoints on the StandInBackend, build
 * MainActivity, and wait until the texts gathered from the home list show the answer.
 */
package com.peltelin.driver.sdk.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.foundation.map.HotMapActivity;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.tools.utils.ClickGuard;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.home.HomeRepository;
import com.peltelin.driver.sdk.util.CityIdUtil;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A fix of Android's location manager, through the location SDK stand-in, is the one every
 * location class of the app hands out, and the home header shows the reverse geocode of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h780dp")
public class DriverLocationTest {

    private StandInBackend backend;
    /**
     * Every fix the app's LocationService passes on, in order. JUnit makes a new instance for each
     * test method, so each test starts with it empty.
     */
    private final List<MvpLocation> heard = new ArrayList<>();
    /**
     * Only position changes are recorded; status updates are ignored.
     */
    private final MvpLocationListener listener = new MvpLocationListener() {
        @Override
        public void onLocationChanged(MvpLocation location) {
            heard.add(location);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        com.peltelin.driver.sdk.locationservice.LocationService.getInstance().addListener(listener);
        // Main pages of earlier tests are never destroyed: their view models heard earlier fixes and
        // may have left a home round waiting for a city answer that went with their main looper.
        HomeRepository.EventBus2.INSTANCE.clear();
        // The flag is private to CityIdUtil, so it is set back to false by reflection on the
        // shared instance.
        Field requesting = CityIdUtil.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        requesting.setBoolean(CityIdUtil.getInstance(), false);
        // The app's start asks for location updates on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of every TextView under view, depth first, parent before children. The
     * header tests search this list instead of naming each label's id.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a plain view runs no iterations and
        // needs no cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @After
    public void tearDown() {
        com.peltelin.driver.sdk.locationservice.LocationService.getInstance().removeListener(listener);
        // The LocationService instance outlives the test, so the listener must be removed.
        // Otherwise later tests would keep adding fixes to this instance's list.
        backend.stop();
    }

    /**
     * Simulates a GPS fix at the given degrees, stamped with the current time, through the shadow
     * of the system location manager. It then idles the main looper so listeners registered there
     * are called before the caller checks anything.
     */
    private static void feed(double lat, double lng) {
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixOfTheDeviceIsWhatEveryLocationClassHandsOut() {
        // The fix 31.23, 121.47 must come out unchanged from the listener,
        // LocationServiceProvider's LatLng, LocationManager and getLastLocation, each compared
        // within 1e-9 degrees.
        feed(31.23, 121.47);

        assertEquals(1, heard.size());
        assertEquals(31.23, heard.get(0).getLatitude(), 1e-9);
        LocationServiceProvider.LatLng latLng = LocationService.getInstance().getLatLng();
        assertEquals(31.23, latLng.latitude, 1e-9);
        assertEquals(121.47, latLng.longitude, 1e-9);
        assertEquals(121.47, LocationManager.getInstance().getLongitude(), 1e-9);
        // The fix was made with GPS_PROVIDER, so isUsingGps is true.
        assertTrue(LocationManager.getInstance().isUsingGps());
        assertEquals(heard.get(0), com.peltelin.driver.sdk.locationservice.LocationService.getInstance().getLastLocation());
    }

    @Test
    public void headerShowsCityAndPoiOfTheFixAndItsRefreshAsksAgain() throws Exception {
        backend.answer("dGeoReverse/index", "{\"errno\":0,\"data\":{\"city_name\":\"Springfield\",\"poi_name\":\"Central Station\",\"view_status\":1}}");
        backend.answer("dGetHomeHeader/index", "{\"errno\":0,\"data\":{\"title\":\"今日数据\"}}");
        // The page is built before the fix here, so the header starts with no location and must
        // fill in once feed delivers one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed(39.9, 116.4);
        RecyclerView list = main.findViewById(R.id.homeListView);
        // The header joins city and POI with a middle dot. await repeats the check until it holds,
        // since the answer arrives asynchronously.
        StandInBackend.await(() -> texts(list).contains("Springfield·Central Station"));
        BackendServer.Received asked = backend.server.lastRequest("dGeoReverse/index");
        // The request carries the fix's coordinates as strings, so 39.9 goes out as "39.9".
        assertEquals("39.9", asked.params.get("lat"));
        assertEquals("116.4", asked.params.get("lng"));

        // From here the reverse geocode fails with errno 500, so the refreshed header must show
        // the error tip instead of the old place.
        backend.answer("dGeoReverse/index", "{\"errno\":500,\"errmsg\":\"down\"}");
        // The request count is taken before the click. The later check then proves the refresh
        // asked the backend again rather than only redrawing.
        int before = backend.server.getRequests().size();
        ClickGuard.letClicksAge();
        View refresh = list.findViewById(R.id.refreshBtn);
        refresh.performClick();
        // The error text is read from the app's resources, so the check holds whatever its
        // wording.
        String error = main.getString(R.string.home_loc_error_tips);
        StandInBackend.await(() -> texts(list).contains(error));
        assertTrue(backend.server.getRequests().size() > before);
    }

    @Test
    public void headerShowsTheHotMapEntryWithItsTipAndItOpensTheHotMap() throws Exception {
        backend.answer("dGeoReverse/index", "{\"errno\":0,\"data\":{\"city_name\":\"Springfield\",\"view_status\":1}}");
        // The tip's {2} is shown with the braces removed, as the check below expects the number
        // alone.
        backend.answer("dGetHomePopInfo/index", "{\"errno\":0,\"hot_map_info\":{\"type\":1,\"tip\":\"附近{2}个热区\"}}");
        backend.answer("dGetHomeHeader/index", "{\"errno\":0,\"data\":{\"title\":\"今日数据\"}}");
        // With a fix at the start the home page asks for the hot map with the location at once.
        feed(39.9, 116.4);
        // The page is built after the fix, the reverse of the previous test's order, so the
        // location is there from the start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.homeListView);
        StandInBackend.await(() -> texts(list).contains("附近2个热区"));

        View entrance = list.findViewById(R.id.entranceContainer);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        ClickGuard.letClicksAge();
        entrance.performClick();
        // Clicking the entrance starts HotMapActivity from the main page itself.
        assertEquals(HotMapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noFixBeforeTheDeviceHasOne() {
        // Nothing is fed, so getLatLng is null and the listener was never called, even though
        // setUp idled the looper after registering.
        assertNull(LocationService.getInstance().getLatLng());
        assertTrue(heard.isEmpty());
    }
}
