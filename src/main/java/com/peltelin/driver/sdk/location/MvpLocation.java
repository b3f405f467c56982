package com.peltelin.driver.sdk.location;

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
    private final long time;
    private final float accuracy;
    private final float speed;
    private final float bearing;
    private final String provider;

    public MvpLocation(double latitude, double longitude, long time, float accuracy, float speed, float bearing,
                       String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.provider = provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** When the fix was taken, ms since the epoch. */
    public long getTime() {
        return time;
    }

    /** Radius of 68% confidence, m. */
    public float getAccuracy() {
        return accuracy;
    }

    /** m/s. */
    public float getSpeed() {
        return speed;
    }

    /** Degrees east of north. */
    public float getBearing() {
        return bearing;
    }

    public String getProvider() {
        return provider;
    }
}
