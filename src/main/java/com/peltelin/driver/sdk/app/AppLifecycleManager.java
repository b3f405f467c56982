/*
 * Singleton that reports the app's start state and the last known coordinates. isInitialized reads
 * the ready flag of DriverApplication, and the coordinates come from LocationService.
 */
package com.peltelin.driver.sdk.app;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Whether the app's start has run in this process.
 */
public final class AppLifecycleManager {

    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    private AppLifecycleManager() {
    }

    public boolean isInitialized() {
        DriverApplication app = DriverApplication.getApp();
        // False before the Application is attached and until its onCreate has finished.
        return app != null && app.isReady();
    }

    /** The Application runs the app's start before any service of the process, so nothing is left. */
    public void initialize() {
    }

    /** Latitude of the last known location; 0 while none is known. */
    public double getLatitude() {
        LocationServiceProvider.LatLng latLng = LocationService.getInstance().getLatLng();
        // A missing location and a real latitude of 0 both give 0 here; the same holds for the
        // longitude below.
        return latLng == null ? 0 : latLng.latitude;
    }

    /** Longitude of the last known location; 0 while none is known. */
    public double getLongitude() {
        LocationServiceProvider.LatLng latLng = LocationService.getInstance().getLatLng();
        return latLng == null ? 0 : latLng.longitude;
    }
}
