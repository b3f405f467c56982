/*
 * A DriverOrderFilter whose onFilter returns true, to reject an OrderConfig that lacks its order
 * id or push token, and false for everything else.
 */
package com.didi.sdk.business.broadorder.fiveywucahl;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.broadorder.DriverOrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import android.text.TextUtils;

/**
 * Rejects an order that cannot be pulled: one without an order id or push token.
 */
public class OrderValidityFilter implements DriverOrderFilter {
    private static final String TAG = "OrderValidityFilter -> ";

    @Override
    public boolean onFilter(Object data) {
        // Data that is not an OrderConfig, null included, is let through here rather than
        // rejected.
        if (!(data instanceof OrderConfig)) {
            return false;
        }
        OrderConfig order = (OrderConfig) data;
        // TextUtils.isEmpty covers both null and "": oid "A" with push token "" is rejected, while
        // oid "A" with token "t" passes.
        if (TextUtils.isEmpty(order.getOrderId()) || TextUtils.isEmpty(order.getPushToken())) {
            ApiLogger.getInstance().infoWithTag(TAG, "onFilter true (no oid or push token)");
            return true;
        }
        ApiLogger.getInstance().infoWithTag(TAG, "onFilter false");
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
    }

    @Override
    public OrderFilterConfig getParams() {
        // No filter settings are supplied.
        return null;
    }
}
