/*
 * Singleton that registers one DIDILocationListener with the location SDK and fans each fix out,
 * wrapped once as an MvpLocation, to a copy-on-write list of listeners. start and stop register
 * and remove that listener, and a change of interval mode asks again while started is true. The
 * wrapped fix and its SDK source are kept, so getLastLocation can return the very object the
 * listeners saw when the SDK's last known fix is that same one. Every SDK call first resolves a
 * context through ContextProviderService and quietly does nothing without one.
 */
package com.peltelin.driver.sdk.location;

import android.content.Context;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's location: the one listener of the location SDK, which keeps the last fix and hands
 * every fix to the app's listeners, so that each of them (collect, home page, track store, orders)
 * sees the same one.
 */
public final class LocationManager {

    private static final String TAG = "LocationManager";

    private static final LocationManager INSTANCE = new LocationManager();

    /**
     * Copy-on-write, so listeners may register or unregister, even from inside a callback, while a
     * fix is being delivered; each delivery walks a snapshot.
     */
    private final List<MvpLocationListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * True between start and stop; setIntervalMode reads it to decide whether to ask again.
     */
    private volatile boolean started;

    /** The last fix the listeners heard, and the location SDK's fix it was made of. */
    private volatile MvpLocation lastLocation;
    /**
     * Written right after lastLocation by the SDK listener; getLastLocation compares it by
     * identity.
     */
    private volatile DIDILocation lastSource;

    /** The app's default (AppConstants.intervalMode), named here so the hosts there are not resolved early. */
    private volatile DIDILocationUpdateOption.IntervalMode intervalMode = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY;

    private final DIDILocationListener sdkListener = new DIDILocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            // One wrapper per fix, so all listeners receive the same object.
            MvpLocation fix = new MvpLocation(location);
            // Stored before the listeners are notified, so lookups made during delivery already
            // see the new values.
            lastLocation = fix;
            lastSource = location;
            for (MvpLocationListener l : listeners) {
                l.onLocationChanged(fix);
            }
        }

        @Override
        public void onLocationError(int errNo, String message) {
            // Errors are only logged; the listeners are not told, and the last fix stays.
            ApiLogger.getInstance().info(TAG, "no location: " + errNo + " " + message);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            for (MvpLocationListener l : listeners) {
                l.onStatusUpdate(name, status, desc);
            }
        }
    };

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    private LocationManager() {
    }

    /** Asks the location SDK for fixes at the current interval (as far as the permission allows). */
    public void start() {
        DIDILocationManager sdk = sdk();
        if (sdk == null) {
            return;
        }
        // Marked before the request, and not marked at all when there is no context yet.
        started = true;
        // Each call builds a new option with the current intervalMode.
        sdk.requestLocationUpdates(sdkListener, new DIDILocationUpdateOption().setInterval(intervalMode));
    }

    public void stop() {
        // Cleared even when no context is available, so a later interval change does not restart
        // the updates.
        started = false;
        DIDILocationManager sdk = sdk();
        if (sdk != null) {
            sdk.removeLocationUpdates(sdkListener);
        }
    }

    /** How often fixes come; a running location asks again at the new interval. */
    public void setIntervalMode(DIDILocationUpdateOption.IntervalMode mode) {
        // A null mode or an unchanged one is ignored, so nothing is asked again without need.
        if (mode == null || mode == intervalMode) {
            return;
        }
        intervalMode = mode;
        if (started) {
            // While running, the request is made again with the new mode; while stopped, the mode
            // only takes effect at the next start.
            start();
        }
    }

    public DIDILocationUpdateOption.IntervalMode getIntervalMode() {
        return intervalMode;
    }

    /** The location SDK's last known fix (the one the listeners heard, if they did); null while there is none. */
    public MvpLocation getLastLocation() {
        DIDILocationManager sdk = sdk();
        // The SDK's last known fix decides the answer; the kept wrapper is only reused when that
        // fix is the same object.
        DIDILocation known = sdk == null ? null : sdk.getLastKnownLocation();
        if (known == null) {
            return null;
        }
        // Example: after fix F has reached the listeners, an SDK still reporting F gives back the
        // stored wrapper, while a newer fix G that has not been delivered yet gets a fresh
        // wrapper.
        return known == lastSource ? lastLocation : new MvpLocation(known);
    }

    /** The last known latitude, 0 while none is known. */
    public double getLatitude() {
        MvpLocation fix = getLastLocation();
        // No fix gives 0, the same as a real latitude of 0.
        return fix != null ? fix.getLatitude() : 0;
    }

    /** The last known longitude, 0 while none is known. */
    public double getLongitude() {
        MvpLocation fix = getLastLocation();
        return fix != null ? fix.getLongitude() : 0;
    }

    /** Adds a listener for location fixes. */
    public void registerListener(MvpLocationListener listener) {
        // A null listener and one already in the list are ignored, so a listener registered twice
        // still gets each fix once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(MvpLocationListener listener) {
        listeners.remove(listener);
    }

    /** Whether the last fix came from the GPS provider. */
    public boolean isUsingGps() {
        MvpLocation fix = getLastLocation();
        // Compares the provider name with the platform's GPS provider; a null provider or no fix
        // gives false.
        return fix != null && android.location.LocationManager.GPS_PROVIDER.equals(fix.getProvider());
    }

    private static DIDILocationManager sdk() {
        Context context = ContextProviderService.getInstance().getContext();
        // Without a context, every caller treats the SDK as unavailable.
        return context == null ? null : DIDILocationManager.getInstance(context);
    }
}
