/*
 * Groups fixed channel, build, version, flavor and package values as public static final
 * constants; being compile-time constants, they are inlined into any class that reads them, so a
 * change needs those classes recompiled.
 */
package com.didi.sdk.business.orderselector;

public final class OrderSelectorConstants {

    /**
     * APP_CHANNEL and HH_CHANNEL hold the same value.
     */
    public static final String APP_CHANNEL = "hh";

    public static final String KF_CHANNEL = "kf";

    public static final String HH_CHANNEL = "hh";

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.0";

    public static final boolean IS_DEBUG = false;

    public static final int VERSION_CODE = 1;

    public static final String ARM_ALL_FLAVOR = "hhArmAll";

    public static final String ARM_ALL_KEY = "armAll";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.orderselector";

}
