/*
 * Compile-time constants for a release, non-debug build of this library; the version name and
 * flavor are empty strings.
 */
package com.didi.sdk.base.privatelib;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "";
    public static final int VERSION_CODE = -1;
    public static final String APPLICATION_ID = "com.didi.sdk.base.privatelib";
    public static final String FLAVOR = "";

}
