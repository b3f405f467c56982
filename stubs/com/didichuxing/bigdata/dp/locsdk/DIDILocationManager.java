// Stand-in for the closed location SDK's manager. There is no fused positioning here: it asks
// the device's own providers (android.location.LocationManager, gps and network) for fixes at the
// option's interval and hands each one to every listener of the app, so all of them get the same
// fix.
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DIDILocationManager {

    /** The app may not read the location. */
    public static final int ERR_NO_PERMISSION = 101;
    /** The device has no provider to ask. */
    public static final int ERR_NO_PROVIDER = 102;

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static final DIDILocationManager INSTANCE = new DIDILocationManager();

    private final List<DIDILocationListener> listeners = new CopyOnWriteArrayList<>();

    private volatile Context context;
    private volatile LocationManager registeredWith;
    private volatile DIDILocation lastLocation;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            DIDILocation fix = new DIDILocation(location);
            lastLocation = fix;
            for (DIDILocationListener l : listeners) {
                l.onLocationChanged(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (DIDILocationListener l : listeners) {
                l.onStatusUpdate(provider, 1, "enabled");
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (DIDILocationListener l : listeners) {
                l.onStatusUpdate(provider, 0, "disabled");
            }
        }
    };

    private DIDILocationManager() {
    }

    public static DIDILocationManager getInstance(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return INSTANCE;
    }

    /**
     * Adds the listener and (re)asks the device's providers for fixes at the option's interval.
     * A listener that can have no fix hears onLocationError.
     */
    public synchronized void requestLocationUpdates(DIDILocationListener listener, DIDILocationUpdateOption option) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        LocationManager device = device();
        if (device == null) {
            error(listener, ERR_NO_PROVIDER, "no location service");
            return;
        }
        if (registeredWith != null) {
            registeredWith.removeUpdates(deviceListener);
        }
        if (registeredWith != device) {
            // another device service: the fixes of the one before are no longer current
            lastLocation = null;
        }
        long interval = (option == null ? new DIDILocationUpdateOption() : option).getInterval().getMillis();
        int asked = 0;
        for (String provider : PROVIDERS) {
            try {
                if (device.getProvider(provider) != null) {
                    device.requestLocationUpdates(provider, interval, 0f, deviceListener, Looper.getMainLooper());
                    asked++;
                }
            } catch (SecurityException e) {
                error(listener, ERR_NO_PERMISSION, e.getMessage());
                return;
            } catch (IllegalArgumentException ignored) {
                // the device has no such provider
            }
        }
        registeredWith = device;
        if (asked == 0) {
            error(listener, ERR_NO_PROVIDER, "no provider");
        }
    }

    /** Removes the listener; the device's providers are no longer asked once none is left. */
    public synchronized void removeLocationUpdates(DIDILocationListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && registeredWith != null) {
            registeredWith.removeUpdates(deviceListener);
            registeredWith = null;
        }
    }

    /** The last fix handed out, or the newest one the device's providers know; null while none. */
    public DIDILocation getLastKnownLocation() {
        DIDILocation fix = lastLocation;
        LocationManager device = device();
        if (device != registeredWith) {
            // a new process of the app (a new device service): what came before is not known
            fix = null;
        }
        if (fix != null || device == null) {
            return fix;
        }
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location known = device.getLastKnownLocation(provider);
                if (known != null && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // not readable from this provider
            }
        }
        return best == null ? null : new DIDILocation(best);
    }

    private LocationManager device() {
        Context c = context;
        return c == null ? null : (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
    }

    private static void error(DIDILocationListener listener, int errNo, String message) {
        if (listener != null) {
            listener.onLocationError(errNo, message);
        }
    }
}
