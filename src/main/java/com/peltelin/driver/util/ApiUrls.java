/*
 * Resolves the server endpoints the driver app talks to: push host and port, several API base
 * URLs, the passport URL and an HTTPS URL. Most getters first check whether the driver app is
 * ready or test mode is on. If neither holds, they return a built-in default from AppConstants or
 * AppConfig without touching ConfigCenter. Otherwise they read ConfigCenter under a key from
 * AppConstants, with that same default as the fallback. getHttpsUrl uses a local dev file as its
 * override instead, and stripQuery is a standalone string helper.
 */
package com.peltelin.driver.util;

import com.remoteconfig.sdk.core.ConfigCenter;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.base.ApplicationHolder;
import com.peltelin.driver.gsui.base.DebugConfig;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * API URL configuration utilities.
 */
public final class ApiUrls {

    private ApiUrls() {}

    /** Default push IP address. */
    public static String getDefaultIp() { return "203.0.113.10"; }

    /**
     * Get push server IP.
     */
    public static String getPushIp() {
        // Before the app is ready and outside test mode, remote config is skipped; the AppConfig
        // host is also the fallback when ConfigCenter supplies no value.
        if (!ApplicationHolder.isDriverAppReady() && !DebugConfig.testMode) {
            return AppConfig.getInstance().getDpushHost();
        }
        return getConfigString(AppConstants.pushIp,
                AppConfig.getInstance().getDpushHost());
    }

    /**
     * Get push server port.
     */
    public static int getPushPort() {
        if (ApplicationHolder.isDriverAppReady() || DebugConfig.testMode) {
            String portStr = getConfigString(AppConstants.pushPort, String.valueOf(
                    AppConfig.getInstance().getDefaultPushPort()));
            try {
                // For example, "8080" returns 8080, while "0" or "-5" fall through to the default;
                // "abc", or a null string, throws NumberFormatException, which is logged and
                // swallowed.
                int parsed = Integer.parseInt(portStr);
                if (parsed > 0) {
                    return parsed;
                }
            } catch (Exception e) {
                ApiLogger.getInstance().error("getPushPort exception");
            }
        }
        // Reached when the app is not ready, or when the configured port is not a positive
        // integer.
        return AppConfig.getInstance().getDefaultPushPort();
    }

    /**
     * Get main driver API URL.
     */
    public static String getApiUrl() {
        if (!ApplicationHolder.isDriverAppReady() && !DebugConfig.testMode) {
            return AppConstants.driverApiHost;
        }
        return getConfigString(AppConstants.apiUrl, AppConstants.driverApiHost);
    }

    /**
     * Get API v2 other URL.
     */
    public static String getApiV2OtherUrl() {
        if (!ApplicationHolder.isDriverAppReady() && !DebugConfig.testMode) {
            return AppConstants.apiV2OtherHost;
        }
        return getConfigString(AppConstants.apiV2OtherUrlKey, AppConstants.apiV2OtherHost);
    }

    /**
     * Get API v2 URL.
     */
    public static String getApiV2Url() {
        if (!ApplicationHolder.isDriverAppReady() && !DebugConfig.testMode) {
            return AppConstants.hermesApiHost;
        }
        return getConfigString(AppConstants.apiV2UrlKey, AppConstants.hermesApiHost);
    }

    /**
     * Get API base URL.
     */
    public static String getApiBaseUrl() {
        if (!ApplicationHolder.isDriverAppReady() && !DebugConfig.testMode) {
            return AppConstants.apiBaseHost;
        }
        // This reads the same key as getApiV2OtherUrl but falls back to apiBaseHost, so one
        // configured value drives both getters.
        return getConfigString(AppConstants.apiV2OtherUrlKey, AppConstants.apiBaseHost);
    }

    /**
     * Get HTTPS URL with dev file override support.
     */
    public static String getHttpsUrl(String key) {
        if (ApplicationHolder.isDriverAppReady() || DebugConfig.testMode) {
            // The dev file path is the directory path plus udache_dev.txt. A non-empty "https_url"
            // entry there is returned for every key, ignoring the key argument.
            String devPath = ForegroundChecker.getDirPath() + AppConstants.udacheDevFile;
            String url = DevConfigReader.readValue(devPath, "https_url");
            if (!StringUtils.isEmpty(url)) {
                return url;
            }
        }
        // Reached when the app is not ready or the dev file gives no value.
        return AppConfig.getInstance().getHttpsUrl(key);
    }

    /**
     * Get passport server URL.
     */
    public static String getPassportUrl() {
        if (!ApplicationHolder.isDriverAppReady() && !DebugConfig.testMode) {
            return AppConstants.passportHost;
        }
        return getConfigString(AppConstants.passportUrlKey, AppConstants.passportHost);
    }

    /**
     * Read value from ConfigCenter with default fallback.
     */
    private static String getConfigString(String key, String defaultValue) {
        String value = ConfigCenter.getInstance().getString(key, defaultValue);
        return value;
    }

    /**
     * Strip URL query parameters.
     */
    public static String stripQuery(String url) {
        if (!StringUtils.isEmpty(url) && url.contains("?")) {
            return url.split("[?]")[0];
        }
        // Null, empty and query-free URLs are returned unchanged.
        return url;
    }
}
