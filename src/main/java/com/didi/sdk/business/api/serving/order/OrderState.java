package com.didi.sdk.business.api.serving.order;

/**
 * State of the order a recording belongs to, as the recording service hands it out.
 */
public interface OrderState {
}
