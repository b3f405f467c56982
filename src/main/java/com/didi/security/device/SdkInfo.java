/*
 * Build constants; VERSION_NAME becomes ReportClient.SDK_VERSION, which is added as sdkVersion to
 * config and report bodies.
 */
package com.didi.security.device;

/**
 * SDK 编译信息
 */
public final class SdkInfo {

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "1.2.0";

    public static final int VERSION_CODE = 120;
    public static final String EMPTY_TAG = "";
    public static final String PACKAGE_NAME = "com.didi.security.device";

}
