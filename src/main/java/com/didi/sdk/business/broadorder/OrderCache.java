package com.didi.sdk.business.broadorder;

import androidx.annotation.Nullable;

import com.didi.sdk.business.broadorder.model.BroadOrder;

/**
 * The order being pulled, as the puller sees it.
 */
interface OrderCache {

    /** The order being pulled, or null once it is cleared. */
    @Nullable
    BroadOrder getOrder();

    /** True once a strive result, a cancel or the move to serving has decided the order. */
    boolean isOrderDecided();

    /**
     * Takes the pulled order in place of the pushed one; false when it is not the order being
     * pulled.
     */
    boolean refreshOrder(@Nullable BroadOrder order);
}
