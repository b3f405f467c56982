/*
 * Gate before calling a passenger. intercept starts a verification through
 * InterceptVerifyServiceProviderImpl and marks a check as running. The verify callback clears the
 * mark, then either places the call or logs the failure and shows the server's error. The volatile
 * flag is the only shared state.
 */
package com.peltelin.driver.sdk.service;

import android.app.Activity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.common.util.InterceptVerifyServiceProviderImpl;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.VirtualPhoneHelper;

/**
 * The check before the driver calls the passenger of an order: the call goes through the
 * interrupt-verify handshake (the order page asks the driver, see
 * {@link InterceptVerifyServiceProviderImpl}); once it passes, the passenger is called through a
 * protected number.
 */
public final class OrderInterceptService {

    private static final OrderInterceptService INSTANCE = new OrderInterceptService();

    private volatile boolean intercepting;

    private OrderInterceptService() {
    }

    public static OrderInterceptService getInstance() {
        return INSTANCE;
    }

    /** True while a call waits for its check. */
    public boolean isIntercepting() {
        return intercepting;
    }

    public void intercept(Activity activity, final String orderId) {
        // Only one check runs at a time; a second call made while one is waiting is dropped, not
        // queued.
        if (intercepting) {
            return;
        }
        intercepting = true;
        InterceptVerifyServiceProviderImpl.verify(activity, orderId,
                activity.getString(R.string.order_flow_call_verify_msg),
                (page, response, extra) -> onVerified(page, orderId, response));
    }

    private void onVerified(Activity activity, String orderId, BaseNetResponse response) {
        // Cleared before anything else, so a failed or null response still lets the next call
        // start.
        intercepting = false;
        // An errno of 0 lets the call through. The call uses the activity the verifier hands back,
        // not the one passed to intercept.
        if (response != null && response.errno == 0) {
            VirtualPhoneHelper.callPassenger(activity, orderId);
            return;
        }
        ApiLogger.getInstance().info("OrderInterceptService", "call of " + orderId + " stopped: " + response);
        if (response != null && !StringUtils.isEmpty(response.errmsg)) {
            ToastUtil.show(response.errmsg);
        }
    }
}
