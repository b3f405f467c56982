/*
 * Receives the result of a virtual-phone-number request for a given phone number. Both outcomes
 * first dismiss the progress shown for the request. Only a successful response carrying a phone
 * number leads to VirtualPhoneHelper.callVirtualPhone.
 */
package com.peltelin.driver.util;

import android.content.Context;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.orderflow.common.net.model.NGetVirtualPhoneResponse;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.util.StringUtils;

final class VirtualPhoneCallback implements NetListener<NGetVirtualPhoneResponse> {

    final Context context;
    final String phoneNumber;

    VirtualPhoneCallback(Context context, String phone) {
        this.context = context;
        this.phoneNumber = phone;
    }

    @Override
    public void onFailure(String requestTag, BaseNetResponse response) {
        VirtualPhoneHelper.dismissProgress(this.context);
        // A failure only logs; the user sees no message.
        ApiLogger.getInstance().warn("NumProtect degrade fail" + this.phoneNumber);
    }

    @Override
    public void onSuccess(String requestTag, NGetVirtualPhoneResponse response) {
        VirtualPhoneHelper.dismissProgress(this.context);
        // A null response does nothing beyond dismissing the progress.
        if (response != null) {
            // A nonzero errno, missing data or empty mPhone stops here, showing errmsg as a toast
            // only when it is non-empty.
            if (response.errno != 0 || response.data == null || StringUtils.isEmpty(response.data.mPhone)) {
                if (!StringUtils.isEmpty(response.errmsg)) {
                    ToastUtil.show(response.errmsg);
                    return;
                }
                return;
            }
            // Passes both the original number and the returned virtual number.
            VirtualPhoneHelper.callVirtualPhone(this.context, this.phoneNumber, response.data.mPhone);
        }
    }
}
