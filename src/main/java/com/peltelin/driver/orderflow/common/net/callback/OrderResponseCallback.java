/*
 * Folds the net layer's two outcomes into onResponse: success passes the parsed data through, and
 * failure passes null, dropping both the tag and the error. A null response therefore covers both
 * a failed request and an answer with no data.
 */
package com.peltelin.driver.orderflow.common.net.callback;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;

/**
 * Answer of a request about one order, success or not, in one method: a failed request gives
 * null. The net layer parses the answer into T.
 */
public abstract class OrderResponseCallback<T> implements NetListener<T> {

    protected final String orderId;

    public OrderResponseCallback(String orderId) {
        this.orderId = orderId;
    }

    public abstract void onResponse(T response);

    @Override
    public void onSuccess(String tag, T data) {
        onResponse(data);
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        onResponse(null);
    }
}
