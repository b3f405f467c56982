/*
 * Holds back orders while a static manual listen state is nonzero, and serves the same check in
 * both the DriverOrderFilter and OrderFilter chains. getParams copies the state into the config
 * and then clears it, so a state value lasts for one config read: onFilter called after getParams
 * returns false until sManualListenState is set again.
 */
package com.didi.sdk.business.broadorder.fiveywucahl;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.broadorder.DriverOrderFilter;
import com.didi.sdk.business.api.broadorder.OrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatus;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfigImpl;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = {DriverOrderFilter.class, OrderFilter.class})
public class ManualStatusFilter implements DriverOrderFilter, OrderFilter {
    private static final String TAG = "ManualStatusFilter -> ";

    // Shared by all instances and written from outside this class; 0 means no manual state.
    public static int sManualListenState;

    private final OrderFilterConfig config;

    public ManualStatusFilter() {
        config = OrderFilterConfigImpl.create();
    }

    @Override
    public boolean onFilter(Object data) {
        // Any nonzero value rejects, e.g. 1 or 2 gives true and 0 gives false.
        boolean result = sManualListenState != 0;
        ApiLogger.getInstance().infoWithTag(TAG, "onFilter: " + result
                + " (sManualListenState = " + sManualListenState + ")");
        return result;
    }

    @Override
    public OrderFilterConfig getParams() {
        config.setManualState(sManualListenState);
        // Only state 1 also sets sort order 9. The config object is reused across calls, so with
        // state 2 the sort order keeps whatever value it last held, including a 9 set by an
        // earlier call.
        if (sManualListenState == 1) {
            config.setSortOrder(9);
        }
        // Clearing here makes each state value apply to one config read only.
        sManualListenState = 0;
        return config;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        // No filter type is given, so a caller that reports getFilterType gets null from this
        // filter.
        return null;
    }


    /** In the collect chain: a pushed order is held back while the manual listen state holds. */
    @Override
    public boolean shouldFilter(BroadOrder order) {
        return onFilter(order);
    }

    /** In the collect chain: the report carries this filter's config while the state holds. */
    @Override
    public boolean accept(OrderStatus order) {
        return onFilter(order);
    }

    @Override
    public OrderFilterConfig getFilterInfo() {
        // Goes through getParams, so reading the filter info also clears the manual state.
        return getParams();
    }
}
