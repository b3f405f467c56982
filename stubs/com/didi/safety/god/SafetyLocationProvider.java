// Stand-in for the closed safety SDK's location source type.
package com.didi.safety.god;

public interface SafetyLocationProvider {
    double getLatitude();

    double getLongitude();

    String getExtra();
}
