/*
 * Holds global debug switches as mutable static fields that are read at runtime.
 */
package com.peltelin.driver.gsui.base;

/**
 * Debug switches.
 */
public final class DebugConfig {

    /** In test mode the hosts come from the remote config even before the app is ready. */
    public static boolean testMode = false;

    private DebugConfig() {
    }
}
