/*
 * Rejects an order based on the page currently on top. With no top page the order passes. On a
 * page that does not allow orders, where the force-play exception does not apply, it is rejected
 * as ViewCanNotShowOrder. On an allowed serving page it is rejected as IsServerCanNotShowOrder
 * unless the current order has status 4 and the new order is in night mode; an allowed page that
 * is not a serving page passes.
 */
package com.didi.sdk.business.broadorder.fiveywucahl;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DmcDiPushListener;
import com.didi.sdk.business.api.broadorder.DriverOrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.api.serving.model.ServingOrder;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

public class TopActivityOrderFilter implements DriverOrderFilter {
    private static final String TAG = "TopActivityOrderFilter -> ";

    /**
     * Reason of the latest rejection, reset to null at the start of each OrderConfig check.
     */
    private DriverOrderFilterType filterType;

    @Override
    public boolean onFilter(Object data) {
        if (!(data instanceof OrderConfig)) {
            return false;
        }
		OrderConfig order = (OrderConfig) data;
        filterType = null;
        FragmentActivity topActivity = ContextProviderService.getInstance().getTopActivity();
        if (topActivity != null) {
            ApiLogger.getInstance().infoWithTag(TAG,
                    "onFilter -> top page = " + topActivity.getClass().getName());
            // A page passes this gate either by allowing orders outright or, for a force-play
            // order only, by allowing force play. For example, a force-play order on a page that
            // allows force play but not orders goes on to the serving-page check.
            if (BroadOrderManager.getInstance().isAllowedOn(topActivity)
                    || (order.isForcePlay()
                    && DmcDiPushListener.getInstance().isForcePlayAllowed(topActivity))) {
                // getCurrentOrder may return null, which the check below handles; it is fetched
                // before it is known whether this is a serving page.
                ServingOrder servingOrderRouter = ServingService.getInstance()
                        .getOrderManager().getCurrentOrder();
                if (ServingService.getInstance().isServingPage(topActivity)) {
                    // Only this exact combination lets an order through on a serving page; a null
                    // current order, any other status or a non-night-mode order is rejected.
                    if (servingOrderRouter != null
                            && servingOrderRouter.getStatus() == 4
                            && order.isNightMode()) {
                        ApiLogger.getInstance().infoWithTag(TAG,
                                "onFilter -> false (on Trip with send psg state "
                                        + " & is serial order)");
                        return false;
                    }
                    ApiLogger.getInstance().infoWithTag(TAG, "onFilter -> true");
                    filterType = DriverOrderFilterType.DriverOrderFilterType_IsServerCanNotShowOrder;
                    return true;
                }
            } else {
                ApiLogger.getInstance().infoWithTag(TAG,
                        "onFilter -> true (page disallow, page = " + topActivity.getClass().getName() + ")");
                filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                return true;
            }
        } else {
            ApiLogger.getInstance().infoWithTag(TAG, "onFilter false (top page is null)");
        }
        // Reached with no top page, or with an allowed page that is not a serving page.
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return filterType;
    }

    @Override
    public OrderFilterConfig getParams() {
        return null;
    }

}
