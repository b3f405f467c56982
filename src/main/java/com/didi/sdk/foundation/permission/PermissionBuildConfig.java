/*
 * Build constants for the permission module: the build type, channel and arm tags, version code
 * and name, package name and a debug flag, all fixed at compile time; PREFIXED_ARM_ALL folds to
 * "hhArmAll".
 */
package com.didi.sdk.foundation.permission;

public final class PermissionBuildConfig {

    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL_HH = "hh";
    public static final String CHANNEL_KF = "kf";
    public static final String CHANNEL_HH_ALIAS = "hh";
    public static final String ARM_ALL = "armAll";
    public static final String PREFIXED_ARM_ALL = "hh" + "ArmAll";

    public static final int CODE_VERSION = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.permission";

    public static final boolean DEBUG_MODE = false;
}
