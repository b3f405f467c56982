package com.didi.sdk.fivehtaxer;

/**
 * app信息数据源
 *
 */
public interface AppInfoSource {

    /**
     * App 名称
     */
    public String getAppName();

    /**
     * App id
     */
    public String getAppId();

    /**
     * App 版本
     */
    public String getAppVersion();

    /**
     * App 版本code
     */
    public int getAppCode();
}
