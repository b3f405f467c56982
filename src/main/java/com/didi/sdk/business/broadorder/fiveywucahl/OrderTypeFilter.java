/*
 * A DriverOrderFilter whose onFilter answers true, meaning reject, for any data that is not a
 * BroadOrder.
 */
package com.didi.sdk.business.broadorder.fiveywucahl;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.broadorder.DriverOrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

/**
 * Rejects an order of a kind the puller cannot take: only broadcast orders are pulled and shown.
 */
public class OrderTypeFilter implements DriverOrderFilter {
    private static final String TAG = "OrderTypeFilter -> ";

    @Override
    public boolean onFilter(Object data) {
        // instanceof is false for null, so null data is rejected as well.
        boolean result = !(data instanceof BroadOrder);
        ApiLogger.getInstance().infoWithTag(TAG, "onFilter " + result);
        return result;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        // Every rejection from this filter reports the can-not-show type; getParams gives null, as
        // there are no settings.
        return DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
    }

    @Override
    public OrderFilterConfig getParams() {
        return null;
    }
}
