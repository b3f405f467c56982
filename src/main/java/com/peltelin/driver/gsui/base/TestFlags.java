/*
 * Two global mutable switches, debugMode and testMode, both false until some code sets them.
 */
package com.peltelin.driver.gsui.base;

public final class TestFlags {
    public static boolean debugMode;
    public static boolean testMode;

    private TestFlags() {
    }
}
