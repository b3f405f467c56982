/*
 * Abstract result type with one method for a parsed answer and one for a failed request that
 * carries the error response. Subclasses fill in both and may set the protected dialog callback
 * field.
 */
package com.peltelin.driver.orderflow.common.net.callback;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * Result of an order-flow request whose answer is a {@link BaseNetResponse}; the tag is the order
 * id. OrderNetRequest adapts it to the net layer's listener.
 */
public abstract class BaseResponseCallback {

    /**
     * Gets the result of a dialog the answer leads to (e.g. an intercept dialog); may be null.
     */
    protected DialogServiceProvider.ButtonClickCallback listener;

    public abstract void onSuccess(String tag, Object data);

    public abstract void onFailure(String tag, BaseNetResponse error);
}
