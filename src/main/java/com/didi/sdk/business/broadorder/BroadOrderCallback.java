/*
 * Listener that ties one strive attempt to BroadOrderManager. It reports the outcome to the
 * optional StriveListener, then resumes a deferred pull flagged by the owner's pendingPull. An
 * order change reports failure and refreshes the hub. A cancel or dismiss reports success and
 * hands the pending order to the hub and puller.
 */
package com.didi.sdk.business.broadorder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.serving.listener.ServingStateListener;
import com.didi.sdk.business.broadorder.model.BroadOrder;

class BroadOrderCallback implements ServingStateListener {

    final BroadOrderManager owner;

    final BroadOrderManager.StriveListener listener;

    BroadOrderCallback(BroadOrderManager owner, BroadOrderManager.StriveListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onOrderChanged(@NonNull String pullType) {
        if (listener != null) {
            listener.onFail();
        }
        // The flag is cleared before refreshing, so one deferred pull is handled at most once.
        if (owner.pendingPull) {
            owner.pendingPull = false;
            owner.broadOrderHub.refreshOrders();
        }
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onSuccess();
        }
        pullPendingOrder();
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onSuccess();
        }
        pullPendingOrder();
    }

    /**
     * Returns early unless a pull was deferred. The flag is cleared even when the hub has no
     * pending order, so a null order drops that pull.
     */
    private void pullPendingOrder() {
        if (!owner.pendingPull) {
            return;
        }
        owner.pendingPull = false;
        final BroadOrder order = owner.broadOrderHub.getPendingOrder();
        if (order != null) {
            // The order enters the hub first, and only then is the puller notified.
            owner.broadOrderHub.addOrder(order);
            owner.puller.notifyPulled(order);
        }
    }
}
