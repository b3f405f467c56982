/*
 * Carries BroadOrderPuller events back to its BroadOrderManager. A pulled order is tracked, the
 * puller is stopped, and the order is handed to notifyOrderPullSucceed on the main thread. A
 * cancel or a strive result instead stops the puller and clears the hub's cache.
 */
package com.didi.sdk.business.broadorder;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppStateService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.tools.utils.Schedulers;

class PullerCallback implements BroadOrderPuller.PullListener {
    final BroadOrderManager owner;

    PullerCallback(BroadOrderManager owner) {
        this.owner = owner;
    }

    @Override
    public void onOrderPulled(BroadOrderPuller puller, BroadOrder order) {
        ApiLogger.getInstance().log("BroadOrderManager -> BroadOrderPuller -> onSucceed: " + order.mOid);

        // The second flag records whether the app was in the background when the pull succeeded.
        BroadOrderTechOmegaUtil.techTrackPullOrderSucceed(false, !AppStateService.getInstance().isForeground());
        // The puller is stopped before the order is handed to the main thread.
        owner.puller.stop();
        Schedulers.executeOnMainThread(() -> notifySucceed(order));
    }

    private void notifySucceed( BroadOrder order) {
        owner.notifyOrderPullSucceed(order);
    }

    @Override
    public void onCanceled() {
        owner.puller.stop();
        owner.broadOrderHub.clearCache();
    }

    @Override
    public void onStriveResult(BroadOrderPuller puller, @Nullable BroadOrderStriveResult result) {
        ApiLogger.getInstance().log("BroadOrderManager -> BroadOrderPuller -> onFinish: ");
        owner.puller.stop();
        owner.broadOrderHub.clearCache();
    }

}
