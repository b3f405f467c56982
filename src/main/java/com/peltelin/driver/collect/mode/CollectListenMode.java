/*
 * Decides whether an incoming push object should be blocked while the app is in collect-listen
 * mode. `filter` checks a fixed sequence of conditions: the top activity, order interception, busy
 * status, broadcast-order mode, the push listener, and whether the object is a `PushOrderInfo`.
 * The first condition that matches writes its result, reason and optional error code into the
 * shared `filterConfig` and returns true. `getParams` hands that same object back, so callers
 * should read it right after the `filter` call it describes.
 */
package com.peltelin.driver.collect.mode;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DmcDiPushListener;
import com.didi.sdk.business.api.OrderInterceptService;
import com.didi.sdk.business.api.OrderStatusService;
import com.didi.sdk.business.api.broadorder.BroadOrderManager;
import com.didi.sdk.business.api.broadorder.OrderFilter;
import com.didi.sdk.business.api.broadorder.model.LastOrderInfo;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfigImpl;
import com.didi.sdk.business.api.broadorder.model.PushOrderInfo;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

public class CollectListenMode implements OrderFilter {

    /**
     * Every branch of `filter` writes into this one object, so it reflects only the latest
     * blocking decision.
     */
    private final OrderFilterConfig filterConfig;

    public CollectListenMode() {
        // The config object comes from `OrderFilterConfigImpl.getInstance()`, not from a new
        // allocation.
        filterConfig = OrderFilterConfigImpl.getInstance();
    }

    @Override
    public boolean filter(Object object) {
        FragmentActivity activity = ActivityStackService.getInstance().getTopActivity();
        // A null top activity skips this check, and the null is later passed on to
        // `shouldIntercept`.
        if (activity != null) {
            if (!BroadOrderManager.getInstance().isActivityValid(activity)) {
                // Each matching branch calls `reset()` first, so values from an earlier call
                // cannot leak into this one.
                filterConfig.reset().setFilterResult(1).setErrorCode(1002).setFilterReason(1);
                return true;
            }
        }

        if (OrderInterceptService.getInstance().isIntercepting()) {
            filterConfig.reset().setFilterResult(1).setFilterReason(2);
            return true;
        }

        // The first matching branch wins: a busy status with a `PushOrderInfo` argument returns
        // here with reason 3, never reaching reason 7.
        if (OrderStatusService.getInstance().getCurrentStatus().isBusy()) {
            filterConfig.reset().setFilterResult(1).setFilterReason(3);
            return true;
        }

        if (BroadOrderManager.getInstance().isEnabled()) {
            filterConfig.reset().setFilterResult(1).setFilterReason(4);
            // The error code is chosen from the last order: cancellable gives 1003, which takes
            // precedence over repeatable giving 1004. With neither flag, or no last order, only
            // the values left by `reset()` remain.
            LastOrderInfo last = BroadOrderManager.getInstance().getLastOrder();
            if (last != null) {
                if (last.isCancellable()) {
                    filterConfig.setErrorCode(1003);
                } else if (last.isRepeatable()) {
                    filterConfig.setErrorCode(1004);
                }
            }
            return true;
        }

        if (DmcDiPushListener.getInstance().shouldIntercept(activity)) {
            filterConfig.reset().setFilterResult(1).setFilterReason(6);
            return true;
        }

        if (object instanceof PushOrderInfo) {
            // Logging only happens on non-release builds.
            if (!AppInfoService.getInstance().isReleaseBuild()) {
                ApiLogger.getInstance().log("CollectListenMode: goPickActivity order != null");
            }
            PushOrderInfo pushOrderInfo = (PushOrderInfo) object;
            filterConfig.reset().setFilterResult(1).setFilterReason(7)
                    .setHasOrder(1)
                    .setSubType(pushOrderInfo.getSubType());
            return true;
        }

        // Nothing matched, so the order passes, and `filterConfig` keeps whatever the previous
        // blocking call wrote.
        return false;
    }

    @Override
    public OrderFilterConfig getParams() {
        return filterConfig;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return null;
    }
}
