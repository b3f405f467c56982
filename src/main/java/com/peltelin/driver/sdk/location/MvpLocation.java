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
