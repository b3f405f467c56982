/*
 * Compile-time constants for a release build of the face SDK library, with debugging turned off.
 */
package com.didichuxing.sdk.alphaface;

/**
 * Build configuration for com.didichuxing.sdk.alphaface.
 */
public final class FaceBuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.didichuxing.sdk.alphaface";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    /**
     * VERSION_NAME is a free-form string and does not change with VERSION_CODE, which stays 1.
     */
    public static final String VERSION_NAME = "0.2.9.13";
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.sdk.alphaface";
}
