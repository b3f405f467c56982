/*
 * The only instance owns one single-thread scheduled executor, and every read, write, legacy move
 * and hourly cleanup is queued there, so none of them overlap. start opens the Room database for
 * the application context and registers once for location fixes and sign-outs; stop only clears
 * started. onLocationChanged ignores fixes before start and while no order is current, and does
 * the conversion and the insert off the caller's thread. Callers on other threads should use the
 * methods that return a Future; the methods marked for the track thread call the DAO directly.
 */
package com.peltelin.driver.ntrack;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.room.Room;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DriverInfoService;
import com.peltelin.driver.database.DataProvider;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.location.LocationManager;
import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.location.MvpLocationListener;
import com.peltelin.driver.track.TrackPoint;
import com.peltelin.driver.track.TrackStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The driver's track store. Each fix taken while an order is served is kept, with the order and
 * the sensors, in the table "track" of the app's track database; the points are read back by the
 * driver's id, deleted up to an id or all (at sign-out), and those older than a day go at the
 * hourly cleanup. At its start the rows of the older provider table move over. All reads and
 * writes run on the track thread.
 */
public final class TrackManager implements MvpLocationListener {

    /**
     * The only instance; the constructor is private.
     */
    public static final TrackManager INSTANCE = new TrackManager();

    static final String DB_NAME = "track.db";
    /** The table of the provider whose rows move over at the start. */
    static final String LEGACY_TABLE = "tbl_order_track_n";
    /** How long a point is kept, ms. */
    static final long KEEP_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * With a single thread, tasks run in the order they were submitted, so the work that start
     * queues runs before any fix queued after it.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new TrackThreadFactory());
    /**
     * Shares this executor, so the cleanup also runs on the track thread.
     */
    private final TrackCleanupScheduler cleanupScheduler = new TrackCleanupScheduler(executor);
    /**
     * Replaced only when start sees a different application context.
     */
    private TrackDatabase database;
    /**
     * Written under the start lock and read on the track thread without the lock, hence volatile.
     */
    private volatile TrackDao dao;
    /**
     * Guards the one-time registration of the listeners; unlike started, stop never resets it.
     */
    private boolean listening;
    /**
     * Volatile because stop writes it without the lock and the location callbacks read it.
     */
    private volatile boolean started;
    /**
     * The application context last opened, compared by identity in start.
     */
    private Context context;

    private TrackManager() {
    }

    /** Opens the store in the application's storage and takes fixes from then on. */
    public synchronized void start(Context context) {
        // The application context is the same object whichever activity calls, so repeated starts
        // compare equal and no activity is held.
        Context app = context.getApplicationContext();
        if (app != this.context) {
            // The old database closes on the track thread, after the tasks already queued for it
            // have run.
            if (database != null) {
                executor.execute(database::close);
            }
            this.context = app;
            // Room opens the file lazily, at the first query, and that query runs on the track
            // thread.
            database = Room.databaseBuilder(app, TrackDatabase.class, DB_NAME).build();
            dao = database.trackDao();
            // Queued before moveLegacyTracks, so the start work runs first.
            AppInitializer.getInstance().init(app, executor);
            executor.execute(this::moveLegacyTracks);
        }
        // Runs once per process: a later start with another context reopens the database but does
        // not register the listeners again.
        if (!listening) {
            listening = true;
            cleanupScheduler.schedule();
            LocationManager.getInstance().registerListener(this);
            // A sign-out queues clear, which removes every stored point.
            AccountService.getInstance().addLoginListener(isLogin -> {
                if (!isLogin) {
                    clear();
                }
            });
        }
        // Set after dao has been assigned, so onLocationChanged never sees started together with a
        // null dao.
        started = true;
    }

    /** Takes no more fixes until the next start. */
    public static void stop() {
        // Static and without the lock: the listeners stay registered and the database stays open;
        // only new fixes are dropped.
        INSTANCE.started = false;
    }

    @Override
    public void onLocationChanged(final MvpLocation location) {
        // A fix that arrives before start, or outside an order, is never stored.
        if (!started || location == null || OrderStore.getInstance().getCurrentOrder() == null) {
            return;
        }
        // The location object is read later, on the track thread.
        executor.execute(() -> {
            TrackEntity point = TrackCursorParser.fromLocation(location);
            // When fromLocation gives null, nothing is stored or logged.
            if (point != null) {
                dao.insert(point);
                ApiLogger.getInstance().info("TrackManager", new TrackPoint.Builder().setLat(location.getLatitude())
                        .setLng(location.getLongitude()).setGpsTime(location.getTime()).setSpeed(location.getSpeed())
                        .setAccuracy(location.getAccuracy()).setDirection(location.getBearing())
                        .setGpsType(location.getProvider()).build().toString());
            }
        });
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    /** The driver's points, at most as many as one upload takes. Track thread only. */
    public List<TrackEntity> queryTracks() {
        // Points are matched by the driver id: the phone column is compared with getDriverId().
        return dao.getTracksByPhone(DriverInfoService.getInstance().getDriverId(), TrackCursorParser.uploadMaxCount());
    }

    /** How many points of the driver are kept. Track thread only. */
    public Integer queryTrackCount() {
        // A negative limit loads every point only to count them, so the cost grows with the size
        // of the store.
        return dao.getTracksByPhone(DriverInfoService.getInstance().getDriverId(), -1).size();
    }

    @SuppressWarnings("unchecked")
    public Future<List<TrackEntity>> loadTracks() {
        // The cast narrows the Future returned by submit; the TrackListCallable runs on the track
        // thread.
        return (Future<List<TrackEntity>>) executor.submit(new TrackListCallable());
    }

    @SuppressWarnings("unchecked")
    public Future<Integer> loadTrackCount() {
        // Like loadTracks, but for the count from UploadCountCallable.
        return (Future<Integer>) executor.submit(new UploadCountCallable());
    }

    /** Deletes the points up to and including the id; the future gives how many. */
    public Future<Integer> deleteTracks(final long lastId) {
        // Queued, so it runs after every task submitted before it.
        return executor.submit(() -> dao.deleteById(lastId));
    }

    /** Deletes every point. */
    public Future<Integer> clear() {
        // The sign-out listener registered in start also queues this.
        return executor.submit(() -> dao.deleteAll());
    }

    /** Drops the points taken more than a day ago. Track thread only. */
    void cleanup() {
        // With KEEP_MILLIS at 86,400,000, a call at time T treats as old every point whose gps
        // timestamp is earlier than T minus one day.
        long cutoff = System.currentTimeMillis() - KEEP_MILLIS;
        // -1 means no old point was found; the autoincrement ids start at 1.
        long lastOld = -1;
        // Only the current driver's points are checked, and a point without gps never counts as
        // old.
        for (TrackEntity point : dao.getTracksByPhone(DriverInfoService.getInstance().getDriverId(), -1)) {
            if (point.gps != null && point.gps.timestamp < cutoff && point.id != null) {
                // Keeps the highest old id; for example, old ids 3, 7 and 5 give 7, and
                // deleteById(7) then removes every row whose id is 7 or lower.
                lastOld = Math.max(lastOld, point.id);
            }
        }
        if (lastOld >= 0) {
            dao.deleteById(lastOld);
        }
    }

    /** Moves the rows of the provider's older track table into the store, and clears the oldest. */
    private void moveLegacyTracks() {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + DataProvider.AUTHORITY + "/" + LEGACY_TABLE);
        List<TrackEntity> moved = new ArrayList<>();
        long lastId = -1;
        // Rows are sorted by _id, and try-with-resources closes the cursor even when reading
        // fails.
        try (Cursor cursor = resolver.query(uri, null, null, null, "_id")) {
            if (cursor != null) {
                // The column indexes are looked up once for the cursor, before any row is parsed.
                TrackCursorParser.initColumnIndexes(cursor);
                while (cursor.moveToNext()) {
                    TrackEntity point = TrackCursorParser.fromCursor(cursor);
                    // Remembers the highest legacy id before it is cleared, for the delete below.
                    lastId = Math.max(lastId, point.id);
                    // Nulling the id lets the new table assign its own id, so the insert cannot
                    // abort on an id that is already there.
                    point.id = null;
                    moved.add(point);
                }
            }
        } catch (RuntimeException e) {
            // A failed read leaves both tables as they were and skips the TrackStore clear.
            ApiLogger.getInstance().error("TrackManager", "old tracks not read", e);
            return;
        }
        if (!moved.isEmpty()) {
            // Inserts first, then deletes, so the legacy rows go only after their copies exist;
            // for example, reading ids 1 to 40 gives lastId 40, and "_id <= 40" removes all of
            // them.
            dao.insertAll(moved);
            resolver.delete(uri, "_id <= ?", new String[]{String.valueOf(lastId)});
        }
        // Runs whenever the read did not fail, even when nothing was moved.
        TrackStore.getInstance(context).clear();
    }
}
