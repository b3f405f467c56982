/*
 * Build constants for the share module; KF_ARM_ALL is built from CHANNEL_KF and folds to
 * "kfArmAll" at compile time.
 */
package com.didi.sdk.foundation.share;

public final class ShareBuildConfig {

    public static final String BUILD_TYPE = "release";

    public static final String CHANNEL_KF = "kf";
    public static final String KF_ARM_ALL = CHANNEL_KF + "ArmAll";

    public static final String ARM_ALL = "armAll";

    public static final int CODE_VERSION = 1;
    public static final String VERSION_NAME = "1.0";

    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.share";

    public static final boolean DEBUG_MODE = false;

    @Deprecated
    public static final String DEPRECATED_PACKAGE_NAME = "com.didi.sdk.foundation.share";

}
