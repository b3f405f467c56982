/*
 * A Runnable, so it can be posted with a delay; it passes no result callback.
 */
package com.peltelin.driver.util;

/**
 * Runs when locating has taken too long: checks whether the location switch is the cause and, if
 * so, shows its dialog.
 */
final class LocationTimeoutTask implements Runnable {

    @Override
    public void run() {
        LocationPermissionHelper.checkLocationSwitch(null);
    }
}
