/*
 * Reads the device id from DeviceInfoService on each call and never returns null: a missing id
 * becomes an empty string.
 */
package com.didi.sdk.foundation.omega;

import android.content.Context;

import com.didi.sdk.business.api.DeviceInfoService;

/**
 * The client id that quality reports are filed under: this device's id; empty when there is none,
 * and the tracker then falls back to the driver's uid.
 */
final class UiCidProvider {

    private UiCidProvider() {
    }

    static String getUiCid(Context context) {
        String deviceId = DeviceInfoService.getInstance().getDeviceId();
        return deviceId == null ? "" : deviceId;
    }
}
