/*
 * Fixed build constants for the tracking library: version, build type, channel, flavor, an empty
 * default suffix, a false debug flag and the package name.
 */
package com.didi.sdk.foundation.omega;

public final class OmegaBuildConfig {

    public static final String VERSION_NAME = "1.0";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_CHANNEL = "hh";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String FLAVOR = "hhArmAll";
    public static final String DEFAULT_SUFFIX = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.omega";

}
