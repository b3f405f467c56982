// PROVISIONAL: owned by the location part; only the member AppConstants reads.
package com.peltelin.driver.sdk.location;

/**
 * A location fix.
 */
public class MvpLocation {

    /** The coordinate system of a fix. */
    public enum CoordinateType {
        GCJ_02
    }
}
