/*
 * Build constants for the push module: build type, channel and arm tags, debug flag, version code
 * and name, and package name; PREFIXED_ARM_ALL folds to "hhArmAll".
 */
package com.didi.sdk.foundation.push;

public final class PushBuildConfig {

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL_HH = "hh";
    public static final String ARM_ALL = "armAll";
    public static final String PREFIXED_ARM_ALL = "hh" + "ArmAll";

    public static final boolean DEBUG_MODE = false;

    public static final int CODE_VERSION = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.push";
}
