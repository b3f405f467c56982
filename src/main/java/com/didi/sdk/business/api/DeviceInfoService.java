/*
 * Looks up the CommonInfoApi provider on first use and caches it until release drops it. The
 * device id and locale tag are read through it, with an empty id or the device's default locale
 * when no provider is found.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

import java.util.Locale;

/**
 * The device id and locale, from the {@link CommonInfoApi} provider that the
 * registry gives (com.peltelin.driver.provider.CommonInfoProvider).
 */
public final class DeviceInfoService {

    private static final DeviceInfoService INSTANCE = new DeviceInfoService();

    private volatile CommonInfoApi provider;

    private DeviceInfoService() {
    }

    public static DeviceInfoService getInstance() {
        return INSTANCE;
    }

    /** The app's CommonInfoApi, found through the registry (com.peltelin.driver.provider.CommonInfoProvider). */
    private CommonInfoApi provider() {
        if (provider == null) {
            provider = ServiceLoader.load(CommonInfoApi.class).get();
        }
        return provider;
    }

    public String getDeviceId() {
        // Empty string when the registry gives no provider.
        return provider() == null ? "" : provider().getEncodedDeviceId();
    }

    /** Lets go of the provider on exit; the next call looks it up again. */
    public void release() {
        provider = null;
    }

    /** The language tag of the provider's locale, or of the device's when it has none. */
    public String getLocale() {
        Locale locale = provider() == null ? null : provider().getLocale();
        // Falls back to Locale.getDefault(); toLanguageTag gives forms such as "en-US".
        return (locale == null ? Locale.getDefault() : locale).toLanguageTag();
    }
}
