/*
 * Starts a passenger call for an order. callPassenger shows a loading dialog and sends the
 * dGetVirtualPhone request with a VirtualPhoneCallback. That callback carries the driver's phone
 * as read when the request is made. The package-private dismissProgress and callVirtualPhone hide
 * the dialog and open the dialer with the number the server returned, and the driver's phone is
 * logged next to it.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;

/**
 * Calls a passenger through a protected (virtual) number.
 */
public final class VirtualPhoneHelper {

    private VirtualPhoneHelper() {
    }

    /**
     * Asks the server for the protected number of the order's passenger and calls it
     * (VirtualPhoneCallback); the driver's own number goes with it.
     */
    public static void callPassenger(Activity activity, String orderId) {
        // Returning here comes before showLoading, so a rejected call leaves no dialog to hide.
        if (activity == null || orderId == null) {
            return;
        }
        DialogHelper.getInstance().showLoading(activity);
        // The order id serves as both the request key and the oid parameter.
        NetRequest request = new NetRequest.Builder()
                .api("dGetVirtualPhone/index")
                .key(orderId)
                .param("oid", orderId)
                .build();
        NetClient.getInstance().send(request, new VirtualPhoneCallback(activity, DriverInfoService.getInstance().getPhone()));
    }

    static void dismissProgress(Context context) {
        DialogHelper.getInstance().hideLoading();
    }

    /**
     * Opens the dialer with the virtual number; the dialled number is only logged.
     */
    static void callVirtualPhone(Context context, String phone, String virtualPhone) {
        ApiLogger.getInstance().info("NumProtect call " + phone + " via " + virtualPhone);
        // ACTION_DIAL only fills in the dialer, and the user still presses call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualPhone));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
