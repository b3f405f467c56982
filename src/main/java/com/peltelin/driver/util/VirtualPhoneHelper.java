package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogHelper;

/**
 * Calls a passenger through a protected (virtual) number.
 */
final class VirtualPhoneHelper {

    private VirtualPhoneHelper() {
    }

    static void dismissProgress(Context context) {
        DialogHelper.getInstance().hideLoading();
    }

    /**
     * Opens the dialer with the virtual number; the dialled number is only logged.
     */
    static void callVirtualPhone(Context context, String phone, String virtualPhone) {
        ApiLogger.getInstance().info("NumProtect call " + phone + " via " + virtualPhone);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualPhone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
