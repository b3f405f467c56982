/*
 * Reports the coordinate system as an int: the position of the configured type within its enum, so
 * reordering that enum changes the codes.
 */
package com.peltelin.driver.sdk.location;

import com.peltelin.driver.util.AppConstants;

/**
 * The coordinate system the app's location reports are in.
 */
public final class LocationTypeProvider {

    private LocationTypeProvider() {
    }

    /** The code of the app's coordinate system ({@link AppConstants#coordinateType}). */
    public static int getType() {
        return AppConstants.coordinateType.ordinal();
    }
}
