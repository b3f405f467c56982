/*
 * Handles a push reporting a successful grab: parseSucceeded builds a BroadOrderStriveResult,
 * which is logged and handed to the hub's onStriveSucceeded. It mirrors the failed-grab listener,
 * which parses with parseFailed and calls onStriveFailed.
 */
package com.didi.sdk.business.broadorder.fivehtaxer;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.broadorder.AbsStriveSucceededListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONObject;

@ServiceProvider(value = DiPushListener.class)
public class StriveSucceededListener extends AbsStriveSucceededListener {

    @Override
    public void onReceive(@Nullable JSONObject object) {
        if (object == null) {
            return;
        }
        // A null result stops here, so onStriveSucceeded only receives parsed results and nothing
        // is logged for the rest.
        BroadOrderStriveResult result = BroadOrderStriveResult.parseSucceeded(object);
        if (result != null) {
            ApiLogger.getInstance().info("broadOrder strive succeed Received -> " + result.toString());
            BroadOrderManager.getInstance().getBroadOrderHub().onStriveSucceeded(result);
        }
    }
}
