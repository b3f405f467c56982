// Stand-in for the closed security collector SDK's device id: the Android id of this device
// for this app.
package com.didichuxing.security.safecollector;

import android.content.Context;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.util.SystemUtil;

public final class DeviceCollector {

    private DeviceCollector() {
    }

    /** The device id, "" before the app context is known. */
    public static String getDeviceId() {
        Context context = ContextProviderService.getInstance().getAppContext();
        return context == null ? "" : SystemUtil.getDeviceId(context);
    }
}
