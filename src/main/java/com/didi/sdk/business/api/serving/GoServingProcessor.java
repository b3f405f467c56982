/*
 * Declares the two outcomes a caller of the hand-off into serving hears: a bare failure, or an
 * order detail that may be null.
 */
package com.didi.sdk.business.api.serving;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.serving.model.Order;

/**
 * Taking a won order into serving, as its callers hear it.
 */
public interface GoServingProcessor {

    /** The order went into serving with its detail, or did not. */
    interface OrderProcessToServingCallback {
        void onFail();

        void onGetOrderDetail(@Nullable Order order);
    }
}
