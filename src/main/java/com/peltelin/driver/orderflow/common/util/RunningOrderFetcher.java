/*
 * Starts a request for the driver's running order and holds the helpers its callback uses: the
 * fetching flag, the result broadcast and order dispatch. fetchRunningOrder sets the flag and
 * wraps the optional callback in a RunningOrderRequestCallback, which clears the flag and reports
 * the outcome.
 */
package com.peltelin.driver.orderflow.common.util;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.ServingService;
import com.peltelin.driver.orderflow.common.net.OrderRequester;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;

public final class RunningOrderFetcher {
    /**
     * Set true on start and cleared by the request callback.
     */
    static boolean fetching = false;

    public interface Callback {
        void onRunningOrder(@NonNull String oid);

        void onNoRunningOrder();

        void onError();
    }

    private RunningOrderFetcher() {
    }

    public static boolean isFetching() {
        return fetching;
    }

    /**
     * The callback may be null, and fetching is not checked here, so a second call issues another
     * request while one is in flight.
     */
    public static void fetchRunningOrder(@Nullable Callback callback) {
        fetching = true;
        new OrderRequester().requestRunningOrder(new RunningOrderRequestCallback(callback));
    }

    // result: 1 = running order found, 0 = no running order, -1 = request failed
    static void broadcastRunningOrderResult(int result) {
        Intent intent = new Intent("action_running_order_result");
        intent.putExtra("param_running_order_result", result);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Null or empty ids are ignored.
     */
    static void dispatchRunningOrder(String oid) {
        if (!StringUtils.isEmpty(oid)) {
            ServingService.getInstance().getOrderDispatcher().dispatch(oid);
        }
    }
}
