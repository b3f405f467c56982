/*
 * Compile-time constants for a release build of the image loader adapter library; DEBUG is false,
 * so code that branches on it takes the non-debug path.
 */
package com.didichuxing.saimageloader.glidev3adapter;

/**
 * Build configuration for com.didichuxing.saimageloader.glidev3adapter.
 */
public final class GlideAdapterBuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.didichuxing.saimageloader.glidev3adapter";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    /**
     * VERSION_NAME is a free-form string and does not change with VERSION_CODE, which stays 1.
     */
    public static final String VERSION_NAME = "1.0.8";
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.saimageloader.glidev3adapter";
}
