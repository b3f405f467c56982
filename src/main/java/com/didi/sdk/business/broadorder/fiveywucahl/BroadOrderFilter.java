/*
 * Decides whether an incoming order should be held back by running a fixed chain of
 * DriverOrderFilter checks in turn. The first check that rejects the order ends the run, and its
 * filter type is reported through BroadOrderManager.sendOrderFilter. The verdict is also recorded,
 * but only outside debug builds.
 */
package com.didi.sdk.business.broadorder.fiveywucahl;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.broadorder.DriverOrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.business.broadorder.BroadOrderManager;

import java.util.Arrays;
import java.util.List;

public class BroadOrderFilter {
    private static final String TAG = "BroadOrderFilter -> ";

    /**
     * The list order is the priority: once an earlier filter rejects, later ones are never asked,
     * so moving an entry changes which reason gets reported.
     */
    private final List<DriverOrderFilter> filters =
            Arrays.asList(
                    new OrderValidityFilter(),
                    new OrderTypeFilter(),
                    new CarStatusFilter(),
                    new TopActivityOrderFilter(),
                    new OrderIntervalFilter()
            );

    public boolean filterOrder(@NonNull OrderConfig order) {
        boolean result = false;
        for (DriverOrderFilter filter : filters) {
            // getFilterType is read straight after onFilter because some filters set their type
            // inside that call and reset it on the next one.
            if (filter.onFilter(order)) {
                result = true;
                BroadOrderManager.getInstance()
                        .sendOrderFilter(order, filter.getFilterType().getValue());
                ApiLogger.getInstance().infoWithTag(TAG, "filterOrder true (filter: "
                        + filter + ")");
                break;
            }
        }
        // In debug builds no verdict is recorded; only the info line above is written, and only
        // when a filter fired.
        if (!AppInfoService.getInstance().isDebug()) {
            ApiLogger.getInstance().record(
                    "BroadOrderFilter -> filterOrder result: " + result
                            + ", oid = " + order.getOrderId());
        }
        return result;
    }

}
