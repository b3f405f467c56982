// PROVISIONAL: owned by flow
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** Answer of the order-detail request. */
public class OrderDetailResponse extends BaseNetResponse {
}
