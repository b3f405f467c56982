package com.didi.sdk.fivehtaxer;

/**
 * 框架通用信息的提供方
 */
public interface FrameworkInfoProvider {

    /**
     * 构建信息
     *
     * @return 构建信息
     */
    String getBuild();

    /**
     * 定位信息
     *
     * @return 定位信息
     */
    String getLocation();

    /**
     * 附加信息
     *
     * @return 附加信息
     */
    String getExtra();

    /**
     * 登录用户信息
     *
     * @return 登录用户信息
     */
    String getUser();

    /**
     * 手机系统信息
     *
     * @return 手机系统信息
     */
    String getSystem();

    /**
     * App信息
     *
     * @return App信息
     */
    String getApp();

    /**
     * 移动设备信息
     *
     * @return 移动设备信息
     */
    String getDevice();
}
