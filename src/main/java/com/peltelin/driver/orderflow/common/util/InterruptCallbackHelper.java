/*
 * Registered as the InterceptVerifyServiceProvider, it relays an intercept request as a local
 * broadcast and turns a later run result back into a call on the verify callback. intercept stores
 * the callback, registers resultReceiver, and broadcasts the scene, order id and message. Whoever
 * handles that broadcast calls sendRunResult, and the receiver passes its broadcast to the stored
 * callback before unregistering itself. Only SCENE_INTERRUPT is handled, and a second intercept
 * before a result replaces the stored callback.
 */
package com.peltelin.driver.orderflow.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.gsui.base.ApplicationHolder;
import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.sdk.service.InterceptVerifyServiceProvider;

/**
 * 订单中断服务回调事件处理
 *
 */
@ServiceProvider(value = InterceptVerifyServiceProvider.class)
public class InterruptCallbackHelper implements InterceptVerifyServiceProvider {

    /**
     * The scene number is appended, so for SCENE_INTERRUPT the request goes out as
     * action_common_interrupt_result_callback_1.
     */
    public static final String ACTION_RESULT_PREFIX = "action_common_interrupt_result_callback_";

    private static final String ACTION_RUN_SUCCESS = "action_common_interrupt_callback_run_success";
    private static final String EXTRA_RUN_INFO = "data_run_info";
    private static final String EXTRA_IS_SUCCESS = "is_success";

    public interface ResultCallback {

        /**
         * @param scene 场景
         * @param oid   订单ID
         * @param msg   消息
         */
        void onResult(int scene, String oid, String msg);

    }

    public static final int SCENE_INTERRUPT = 1;

    InterceptVerifyServiceProvider.VerifyCallback callback;

    String orderId;

    public static void sendRunResult(boolean isSuccess,
                                     BaseNetResponse response) {
        Intent intent = new Intent(ACTION_RUN_SUCCESS);
        // The response extra is optional, and without it the receiver passes a null response along
        // with the success flag.
        if (response != null) {
            intent.putExtra(EXTRA_RUN_INFO, response);
        }
        intent.putExtra(EXTRA_IS_SUCCESS, isSuccess);
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).sendBroadcast(intent);
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_RUN_SUCCESS.equals(action)) {
                BaseNetResponse response = (BaseNetResponse) intent
                        .getSerializableExtra(EXTRA_RUN_INFO);
                // A missing flag reads as false, so a result without it is reported as a failure.
                boolean isSuccess = intent.getBooleanExtra(EXTRA_IS_SUCCESS,
                        false);
                if (callback != null) {
                    callback.onVerifyResult(isSuccess, response);
                }
                // Unregistering after the first result means each intercept call produces at most
                // one onVerifyResult.
                LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).unregisterReceiver(resultReceiver);
            }
        }
    };

    @Override
    public void intercept(int scene, String oid, String msg, InterceptVerifyServiceProvider.VerifyCallback callback) {
        this.orderId = oid;
        this.callback = callback;
        switch (scene) {
        case SCENE_INTERRUPT:
            // 广播注册
            IntentFilter filter = new IntentFilter();
            // The receiver is registered before the request broadcast goes out, so it is in place
            // before any handler can answer with sendRunResult.
            filter.addAction(ACTION_RUN_SUCCESS);
            LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).registerReceiver(resultReceiver, filter);

            // 广播发送
            Intent intent = new Intent(ACTION_RESULT_PREFIX + scene);
            intent.putExtra("params_scene", scene);
            intent.putExtra("params_oid", oid);
            intent.putExtra("params_msg", msg);
            LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).sendBroadcast(intent);
            break;
        }
    }
}
