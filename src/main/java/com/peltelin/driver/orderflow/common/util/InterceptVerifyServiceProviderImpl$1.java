/*
 * Turns a local broadcast about an interrupt-callback run into a BaseNetResponse and hands it,
 * with the owning provider's activity, to that provider's listener. The provider's listener and
 * activity fields are read only when the broadcast arrives, so they must be set before then. Any
 * non-null intent unregisters the receiver, including one whose action does not match.
 */
package com.peltelin.driver.orderflow.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.ApplicationHolder;
import com.didi.sdk.business.api.ContextProviderService;

class InterceptVerifyServiceProviderImpl$1 extends BroadcastReceiver {
    /**
     * Enclosing provider, read at delivery time for its listener and activity fields.
     */
    final InterceptVerifyServiceProviderImpl provider;

    InterceptVerifyServiceProviderImpl$1(InterceptVerifyServiceProviderImpl interceptVerifyServiceProviderImpl) {
        this.provider = interceptVerifyServiceProviderImpl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // If the listener is null at delivery, the broadcast is consumed with no callback, yet
            // the receiver still unregisters below.
            if (action.equals("action_common_interrupt_callback_run_success") && this.provider.listener != null) {
                BaseNetResponse baseNetResponse;
                // On success a new response is built with errno 0 and a localized message, and any
                // data extra is ignored.
                if (intent.getBooleanExtra("is_success", false)) {
                    baseNetResponse = new BaseNetResponse();
                    baseNetResponse.errno = 0;
                    baseNetResponse.errmsg = ContextProviderService.getInstance().getContext().getResources().getString(R.string.msg_verify_access);
                } else {
                    // On failure the sender's serialized response is used as is; if absent it
                    // stays null and null reaches the listener.
                    baseNetResponse = (BaseNetResponse) intent.getSerializableExtra("data_run_info");
                    if (baseNetResponse != null) {
                        // A failure broadcast carrying errno 0 has its message cleared, so the
                        // listener sees no text for it.
                        if (baseNetResponse.errno == 0) {
                            baseNetResponse.errmsg = null;
                        }
                    }
                }
                this.provider.listener.onResult(this.provider.activity, baseNetResponse, null);
            }
            // one-shot receiver: unregister after the first delivered broadcast
            LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).unregisterReceiver(this);
        }
    }
}
