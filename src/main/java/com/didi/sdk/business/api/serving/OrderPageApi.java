/*
 * Extends the server listener with a state callback and three startServing overloads. Each adds to
 * the last an interim flag, a bundle of extras and a failure callback, and only the order id must
 * be non-null.
 */
package com.didi.sdk.business.api.serving;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.serving.state.ServingState;

/**
 * The serving page seen from the serving service: it is told state changes and asked to start
 * serving an order.
 */
public interface OrderPageApi extends ServerListener {

    void onStateChanged(ServingState state);

    void startServing(@NonNull String orderId);

    void startServing(@NonNull String orderId, boolean isInterim, @Nullable Callback callback);

    void startServing(@NonNull String orderId, boolean isInterim, @Nullable Bundle extras,
                      @Nullable Callback callback);

    /**
     * Told when serving the order could not start.
     */
    interface Callback extends ServingOrderService.Callback {
    }
}
