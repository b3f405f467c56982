/*
 * Location provider for the safety component: latitude and longitude are read from the
 * LocationManager singleton on every call, and getExtra returns an empty string.
 */
package com.peltelin.driver.gsui.base;

import com.didi.safety.god.SafetyLocationProvider;
import com.peltelin.driver.sdk.location.LocationManager;

class SafetyLocationListener implements SafetyLocationProvider {

    final DriverApplicationDelegate delegate;

    SafetyLocationListener(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public double getLatitude() {
        return LocationManager.getInstance().getLatitude();
    }

    @Override
    public double getLongitude() {
        return LocationManager.getInstance().getLongitude();
    }

    @Override
    public String getExtra() {
        return "";
    }
}
