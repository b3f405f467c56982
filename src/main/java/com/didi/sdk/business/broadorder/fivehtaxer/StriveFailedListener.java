/*
 * Handles a push reporting that a grab attempt failed: parseFailed builds a
 * BroadOrderStriveResult, which is logged and handed to the hub's onStriveFailed. The success
 * listener uses the same result type but calls parseSucceeded and onStriveSucceeded.
 */
package com.didi.sdk.business.broadorder.fivehtaxer;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.broadorder.AbsStriveFailedListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONObject;

/**
 * 抢单失败
 */
@ServiceProvider(value = DiPushListener.class)
public class StriveFailedListener extends AbsStriveFailedListener {

    @Override
    public void onReceive(@Nullable JSONObject object) {
        if (object == null) {
            return;
        }
        // Null payloads and null parse results are both dropped before the hub is reached, so
        // onStriveFailed is never called with null.
        BroadOrderStriveResult result = BroadOrderStriveResult.parseFailed(object);
        if (result != null) {
            ApiLogger.getInstance().info("broadOrder strive failed Received -> " + result.toString());
            BroadOrderManager.getInstance().getBroadOrderHub().onStriveFailed(result);
        }
    }
}
