/*
 * Rejects an order that arrives less than five seconds after the time cached by BroadOrderManager,
 * and always reports the ViewCanNotShowOrder type for it.
 */
package com.didi.sdk.business.broadorder.fiveywucahl;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.broadorder.DriverOrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.TimeUtil;

public class OrderIntervalFilter implements DriverOrderFilter {
    private static final String TAG = "OrderIntervalFilter -> ";
    private static final long FILTER_INTERVAL_MS = 5 * 1000L;

    @Override
    public boolean onFilter(Object data) {
        long nowTime = TimeUtil.currentTime();
        long cachedTime = BroadOrderManager.getInstance().getCacheTime();
        // Example: a cache time 3,000 ms before now gives 3000, below 5000, so the order is
        // rejected. A gap of exactly 5000 or more passes, and so does 0 or a negative gap, when
        // the cache time is now or later.
        long interval = nowTime - cachedTime;
        // filter orders arriving too soon after the cached time
        if (interval < FILTER_INTERVAL_MS && interval > 0) {
            ApiLogger.getInstance().infoWithTag(TAG, "onFilter true (interval = " + interval + ")");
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
        return null;
    }

}
