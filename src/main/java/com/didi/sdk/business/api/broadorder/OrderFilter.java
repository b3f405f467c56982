package com.didi.sdk.business.api.broadorder;

import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatus;
import com.didi.sdk.business.broadorder.model.BroadOrder;

/**
 * A filter over pushed orders, found through ReflectTool; only the members FilterList calls.
 */
public interface OrderFilter {

    boolean shouldFilter(BroadOrder order);

    boolean accept(OrderStatus order);

    OrderFilterConfig getFilterInfo();
}
