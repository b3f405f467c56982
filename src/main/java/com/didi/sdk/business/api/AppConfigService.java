/*
 * Declares the getters AppInfoService reads for build, device, channel, identity and colour
 * settings; with no implementation registered, AppInfoService answers from the package or with
 * fixed defaults.
 */
package com.didi.sdk.business.api;

/**
 * The app's constants and settings, as a provider gives them (see
 * com.peltelin.driver.provider.AppConfigProvider); read through {@link AppInfoService}.
 */
public interface AppConfigService {

    boolean isDebugMode();

    String getDeviceId();

    String getVersionName();

    String getVersionCode();

    /**
     * Colours come as ints here, while getTextColor and getCoverColor return strings.
     */
    int getMainColor();

    int getFirstColor();

    String getSessionToken();

    String getBusinessIdText();

    String getChannel();

    String getUserAgent();

    String getBuildInfo();

    String getUserAgentPrefix();

    int getMsgGateType();

    String getChannelId();

    String getCompanyId();

    String getTextColor();

    int getAppIcon();

    String getCoverColor();

    String getBizType();

    String getAppId();

    String getPermissionFallback();

    String getPlatformId();

    String getClientType();

    String getAppName();

}
