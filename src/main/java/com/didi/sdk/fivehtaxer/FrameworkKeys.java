/*
 * Defines the string keys for shared framework tags: build, location, user, system, app and
 * device. No key is given for the extra info that FrameworkInfoProvider supplies.
 */
package com.didi.sdk.fivehtaxer;

public interface FrameworkKeys {

    /**
     * 通用标签key:构建信息
     */
    String BUILD_KEY = "FRAMEWORK_BUILD";

    /**
     * 通用标签key:定位信息
     */
    String LOCATION_KEY = "FRAMEWORK_LOCATION";

    /**
     * 通用标签key:用户信息
     */
    String USER_KEY = "FRAMEWORK_USER";

    /**
     * 通用标签key:手机系统信息
     */
    String SYSTEM_KEY = "FRAMEWORK_SYSTEM";

    /**
     * 通用标签key:App信息
     */
    String APP_KEY = "FRAMEWORK_APP";

    /**
     * 通用标签key:移动设备信息
     */
    String DEVICE_KEY = "FRAMEWORK_DEVICE";
}
