/*
 * Reads whether the GPS and network location providers are enabled and folds the two flags into
 * one of four switch states. The location service is read again on every call, and nothing is
 * cached.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Reads the state of the device's location switch from its two location providers.
 */
public final class PermissionSwitchUtils {

    private PermissionSwitchUtils() {
    }

    /**
     * How the location switch is set: off, on with both providers, or on with only satellite
     * (GPS) or only network positioning (the power saving mode).
     */
    public enum PermissionSwitchState {
        LOCATION_SWITCH_OPEN,
        LOCATION_SWITCH_CLOSE,
        LOCATION_SWITCH_GPS_ONLY,
        LOCATION_SWITCH_NETWORK_ONLY
    }

    /** The switch state; a device without a location service counts as switched off. */
    public static PermissionSwitchState getLocationSwitchState(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
        }
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Both providers must be tested before either one alone, or a single-provider branch would
        // catch the case where both are on. For example, gps=true and network=true gives OPEN,
        // gps=false and network=true gives NETWORK_ONLY, and both false gives CLOSE.
        if (gps && network) {
            return PermissionSwitchState.LOCATION_SWITCH_OPEN;
        }
        if (gps) {
            return PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY;
        }
        if (network) {
            return PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY;
        }
        return PermissionSwitchState.LOCATION_SWITCH_CLOSE;
    }
}
