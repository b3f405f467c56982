/*
 * Receives location fixes and provider status changes; LocationService passes both on to its own
 * listeners.
 */
package com.peltelin.driver.sdk.location;

/**
 * 定位监听
 */
public interface MvpLocationListener {

    void onLocationChanged(MvpLocation location);

    void onStatusUpdate(String name, int status, String desc);
}
