/*
 * Starts one check per call: verify pairs the page and the listener in a new instance and
 * registers a receiver built with it for the run-success action on the app's local broadcast
 * manager. Only then does it broadcast the check request, with the scene, order id and message as
 * extras. Registering first means an answer cannot arrive before anyone is listening.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The page side of the interrupt-verify handshake: asks the scene-1 check for an order (the
 * broadcast InterruptCallbackHelper names) and hands its run result, once, to the listener with
 * the asking page.
 */
public final class InterceptVerifyServiceProviderImpl {

    /** Gets the result of one check: errno 0 passed. */
    public interface Listener {
        void onResult(Activity activity, BaseNetResponse response, Object extra);
    }

    final Activity activity;
    final Listener listener;

    private InterceptVerifyServiceProviderImpl(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static void verify(Activity activity, String orderId, String msg, Listener listener) {
        InterceptVerifyServiceProviderImpl provider = new InterceptVerifyServiceProviderImpl(activity, listener);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext());
        manager.registerReceiver(new InterceptVerifyServiceProviderImpl$1(provider),
                new IntentFilter("action_common_interrupt_callback_run_success"));
        // The action is the helper's result prefix joined with its interrupt scene, and the same
        // scene goes in params_scene.
        Intent intent = new Intent(InterruptCallbackHelper.ACTION_RESULT_PREFIX + InterruptCallbackHelper.SCENE_INTERRUPT);
        intent.putExtra("params_scene", InterruptCallbackHelper.SCENE_INTERRUPT);
        intent.putExtra("params_oid", orderId);
        intent.putExtra("params_msg", msg);
        manager.sendBroadcast(intent);
    }
}
