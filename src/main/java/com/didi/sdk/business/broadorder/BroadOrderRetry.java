/*
 * Holder tying one pending order to the listener of its strive status and to the handle of its
 * query.
 */
package com.didi.sdk.business.broadorder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.net.NetListener;

/**
 * One pending order asked for again (see BroadOrderManager#showOrder): the order, the listener of
 * its strive status and the handle of the query in flight, which PullerStarter sets.
 */
class BroadOrderRetry {

    final BroadOrder order;

    final NetListener<String> statusCallback;

    /**
     * Null until set after construction; left as Object so that any handle fits.
     */
    Object striveListener;

    BroadOrderRetry(@NonNull BroadOrder order, @NonNull NetListener<String> statusCallback) {
        this.order = order;
        this.statusCallback = statusCallback;
    }
}
