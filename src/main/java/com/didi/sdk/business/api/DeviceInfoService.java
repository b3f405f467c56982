// PROVISIONAL: owned by the device-info facade's owner (not named in issue 5)
package com.didi.sdk.business.api;

import android.provider.Settings;

/**
 * Facts about the device.
 */
public class DeviceInfoService {

    private static final DeviceInfoService INSTANCE = new DeviceInfoService();

    public static DeviceInfoService getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(ContextProviderService.getInstance().getAppContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
