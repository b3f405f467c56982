/*
 * Immutable snapshot of a location fix. Both constructors copy latitude, longitude, altitude,
 * accuracy, bearing, speed, time and provider into final fields once, so later changes to the
 * source object never reach this fix.
 */
package com.peltelin.driver.sdk.location;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * A location fix.
 */
public class MvpLocation {

    /** The coordinate system of a fix. */
    public enum CoordinateType {
        GCJ_02
    }

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float accuracy;
    private final float bearing;
    private final float speed;
    private final long time;
    private final String provider;

    /** A fix of the device's own providers. */
    public MvpLocation(Location location) {
        // A system Location is wrapped and then copied by the same constructor, so both sources
        // fill the fields in one way.
        this(new DIDILocation(location));
    }

    /** A fix of the location SDK. */
    public MvpLocation(DIDILocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();
        bearing = location.getBearing();
        speed = location.getSpeed();
        time = location.getTime();
        provider = location.getProvider();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    /** When the fix was taken, in ms. */
    public long getTime() {
        return time;
    }

    /** The provider of the fix (gps, network). */
    public String getProvider() {
        return provider;
    }

    /** The map engine's extra data of the fix; a fix of the system providers has none. */
    public String getExtraData() {
        // Always null here, so callers must be ready for a missing value.
        return null;
    }

    /** The dead-reckoning position of the fix; the system providers give none. */
    public String getVdrLocation() {
        // Always null here as well.
        return null;
    }
}
