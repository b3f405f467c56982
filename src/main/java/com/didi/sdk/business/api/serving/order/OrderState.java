// PROVISIONAL: owned by flow; only the name RecordServiceProvider returns.
package com.didi.sdk.business.api.serving.order;

/**
 * The state of the order being served, as the trip recorder reports it.
 */
public class OrderState {
}
