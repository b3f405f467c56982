package com.didi.sdk.business.broadorder;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ActivityTracker;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.StatusService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.track.TechOmegaUtil;
import com.didi.sdk.tools.utils.TrackValueUtil;
import com.didi.sdk.tools.utils.Schedulers;

class PullerCallback implements BroadOrderPuller.Callback {
    final BroadOrderManager owner;

    PullerCallback(BroadOrderManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(BroadOrderPuller puller, BroadOrder order) {
        // Assumes order is non-null; a null order would throw here before reset.
        ApiLogger.getInstance().log("BroadOrderManager -> BroadOrderPuller -> onSucceed: " + order.mOid);

        TechOmegaUtil.trackPullSucceed(StatusService.getInstance().getStatus(), TrackValueUtil.Formatter.format(ActivityTracker.getInstance().getAppState()));
        // The puller is reset on the calling thread before the main thread is notified, so
        // hasPending is already false when the order is shown.
        owner.puller.reset();
        Schedulers.executeOnMainThread(() -> notifySucceed(order));
    }

    private void notifySucceed( BroadOrder order) {
        owner.notifyOrderPullSucceed(order);
    }

    @Override
    public void onAbort() {
        // Abort and finish both reset the puller and clear the cache; finish does this even when
        // result is null.
        owner.puller.reset();
        owner.broadOrderHub.clearCache();
    }

    @Override
    public void onFinish(BroadOrderPuller puller, @Nullable BroadOrderStriveResult result) {
        ApiLogger.getInstance().log("BroadOrderManager -> BroadOrderPuller -> onFinish: ");
        owner.puller.reset();
        owner.broadOrderHub.clearCache();
    }

}
