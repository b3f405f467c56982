// Stand-in for the closed location SDK's fix: the device's own fix (android.location.Location)
// as the SDK hands it to its listeners.
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;

public class DIDILocation {

    private final Location location;

    public DIDILocation(Location location) {
        this.location = new Location(location);
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    /** When the fix was taken, in ms. */
    public long getTime() {
        return location.getTime();
    }

    /** The device provider of the fix (gps, network). */
    public String getProvider() {
        return location.getProvider();
    }

    public Bundle getExtras() {
        return location.getExtras();
    }
}
