/*
 * Contract for the provider of device and session identifiers and language settings;
 * DeviceInfoService finds an implementation through the service registry and reads the device id
 * and locale from it.
 */
package com.didi.sdk.business.api;

import java.util.Locale;

/**
 * Device and session identifiers and the language, as a provider gives them (see
 * com.peltelin.driver.provider.CommonInfoProvider).
 */
public interface CommonInfoApi {

    String getEncodedUid();

    String getEncodedDeviceId();

    String getEncodedToken();

    String getDeviceFingerprint();

    String getSystemInfo();

    String getLanguage();

    Locale getLocale();

    String getLanguageTag();

    String getEncodedSessionId();

}
