/*
 * Declares three answers a collect-chain filter gives: whether a pushed broadcast order is
 * filtered, whether an order status is accepted, and which filter config it reports.
 */
package com.didi.sdk.business.api.broadorder;

import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatus;
import com.didi.sdk.business.broadorder.model.BroadOrder;

/**
 * A filter of the collect chain (FilterList), found through the registry: whether a pushed order
 * is held back, and whether its config goes into the location report of the current order.
 */
public interface OrderFilter {

    boolean shouldFilter(BroadOrder order);

    boolean accept(OrderStatus order);

    OrderFilterConfig getFilterInfo();
}
