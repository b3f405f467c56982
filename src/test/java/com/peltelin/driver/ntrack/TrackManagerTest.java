/*
 * Checks the track store reached through TrackManager.INSTANCE. Fixes passed to onLocationChanged
 * are stored while an order is served in OrderStore. They are then read back with loadTracks,
 * counted with loadTrackCount, deleted by id, aged out by CleanupRunnable and wiped by a logout
 * broadcast. Every store call returns a future, and each one is awaited with a 5 s limit so the
 * next step sees the settled result. setUp and tearDown put in and take out the account token and
 * driver id and empty both singletons, so no test sees another's points or served order.
 */
package com.peltelin.driver.ntrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.location.MvpLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The track store as the app starts it: the fixes of a served order, read back and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    /**
     * One store is shared by all tests, which is why setUp must clear it and wait for the clear to
     * finish.
     */
    private final TrackManager tracks = TrackManager.INSTANCE;
    private final KVStorageServiceProvider.Storage account = KVStorageService.getInstance().getStorage(AccountService.STORE);

    @Before
    public void setUp() throws Exception {
        account.putString(AccountService.KEY_TOKEN, "t-10");
        // The driver id put here is what every stored point carries in its phone field, asserted
        // as "7001" in the first test.
        account.putLong(AccountService.KEY_DRIVER_ID, 7001L);
        // Waiting on the clear's future before the order store is reset keeps points from earlier
        // tests out of this test's counts.
        tracks.clear().get(5, TimeUnit.SECONDS);
        // No served order at the start, whatever an earlier test's late answers left.
        OrderStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        OrderStore.getInstance().clear();
        account.remove(AccountService.KEY_TOKEN);
        account.remove(AccountService.KEY_DRIVER_ID);
    }

    /**
     * Makes oid the current order with status 4; stored points take their trackId and orderStatus
     * from it.
     */
    private static void serve(String oid) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = 4;
        OrderStore.getInstance().setCurrentOrder(order);
    }

    /**
     * Only the latitude and time vary between calls, so each test tells its points apart by
     * latitude (39.90, 39.91, 39.92).
     */
    private static MvpLocation fix(double lat, long time) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(116.3);
        location.setTime(time);
        location.setAccuracy(5f);
        location.setSpeed(8f);
        location.setBearing(90f);
        return new MvpLocation(location);
    }

    @Test
    public void fixesOfTheServedOrderAreKeptReadBackAndDeletedById() throws Exception {
        long now = System.currentTimeMillis();
        // This fix arrives before any order is served and is not kept: of the three fixes sent,
        // only the two after serve("T1") come back.
        tracks.onLocationChanged(fix(39.90, now));
        serve("T1");
        tracks.onLocationChanged(fix(39.91, now + 1000));
        tracks.onLocationChanged(fix(39.92, now + 2000));

        // Points come back oldest first here, so index 0 is the 39.91 fix.
        List<TrackEntity> points = tracks.loadTracks().get(5, TimeUnit.SECONDS);
        assertEquals(2, points.size());
        TrackEntity first = points.get(0);
        assertEquals("7001", first.phone);
        assertEquals("T1", first.orderTrack.trackId);
        assertEquals(4, first.orderTrack.orderStatus);
        assertEquals(39.91, first.gps.lat, 1e-9);
        assertEquals("gps", first.gps.provider);
        assertEquals("GCJ_02", first.mapExtraPointData.coord_type);

        // deleteTracks answers with the number of points it removed: 1 for one existing id.
        // Afterwards one point (39.92) remains and the count agrees.
        assertEquals(Integer.valueOf(1), tracks.deleteTracks(first.id).get(5, TimeUnit.SECONDS));
        points = tracks.loadTracks().get(5, TimeUnit.SECONDS);
        assertEquals(1, points.size());
        assertEquals(39.92, points.get(0).gps.lat, 1e-9);
        assertEquals(Integer.valueOf(1), tracks.loadTrackCount().get(5, TimeUnit.SECONDS));
    }

    @Test
    public void cleanupDropsThePointsOlderThanADay() throws Exception {
        long now = System.currentTimeMillis();
        serve("T2");
        // This fix is two keep windows old, while the next one is current; cleanup must drop the
        // first and keep the second.
        tracks.onLocationChanged(fix(39.90, now - 2 * TrackManager.KEEP_MILLIS));
        tracks.onLocationChanged(fix(39.91, now));
        // The result is ignored; the wait only makes sure both points are stored before cleanup
        // runs.
        tracks.loadTracks().get(5, TimeUnit.SECONDS);

        ExecutorService worker = Executors.newSingleThreadExecutor();
        // CleanupRunnable runs on its own single thread and is awaited, so the deletion has
        // finished before the store is read again.
        worker.submit(new CleanupRunnable(null)).get(5, TimeUnit.SECONDS);
        worker.shutdown();

        List<TrackEntity> points = tracks.loadTracks().get(5, TimeUnit.SECONDS);
        assertEquals(1, points.size());
        assertEquals(39.91, points.get(0).gps.lat, 1e-9);
    }

    @Test
    public void signingOutDeletesEveryPoint() throws Exception {
        serve("T3");
        tracks.onLocationChanged(fix(39.90, System.currentTimeMillis()));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(AccountService.ACTION_LOGOUT_SUCCESS));
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // store is checked for the wipe.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, tracks.loadTracks().get(5, TimeUnit.SECONDS).size());
    }
}
