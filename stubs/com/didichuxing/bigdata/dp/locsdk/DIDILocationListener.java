// Stand-in for the closed location SDK's listener of fixes.
package com.didichuxing.bigdata.dp.locsdk;

public interface DIDILocationListener {

    void onLocationChanged(DIDILocation location);

    /** No fix can be had: errNo names why (see DIDILocationManager.ERR_*). */
    void onLocationError(int errNo, String message);

    /** A device provider was switched on (status 1) or off (status 0). */
    void onStatusUpdate(String name, int status, String desc);
}
