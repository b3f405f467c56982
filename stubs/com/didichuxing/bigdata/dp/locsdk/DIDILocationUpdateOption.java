// Stand-in for the closed location SDK's update option (owned by the location part);
// only the member the code reads.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {

    /** How often the location is updated. */
    public enum IntervalMode {
        HIGH_FREQUENCY
    }
}
