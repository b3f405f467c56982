/*
 * Acts on a pull answer that ends the driver's work: resolvePullOrderResponse is applied to the
 * response first, then its end-off scene is logged, then OnlineStateManager takes the driver
 * offline.
 */
package com.didi.sdk.business.broadorder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse;

/**
 * Ends the driver's work when a pull is answered with an end-off (errno 15100).
 */
final class EndOffHelper {

    /**
     * No instances; handle is static.
     */
    private EndOffHelper() {
    }

    /**
     * The answer takes the end-off scene and notice that its order carries where it has none of
     * its own, then the driver goes off duty.
     */
    static void handle(@NonNull BroadOrderPullResponse response) {
        FlavorBroadOrderManager.resolvePullOrderResponse(response);
        ApiLogger.getInstance().log("EndOffHelper -> end off, scene " + response.mEndOffScene);
        OnlineStateManager.getInstance().goOffline();
    }
}
