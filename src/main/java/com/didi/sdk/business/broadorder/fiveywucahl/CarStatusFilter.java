/*
 * Rejects an order when the driver's state means it should not be shown: work ended, end-off in
 * progress, the mode settings page open, the destination being changed, or the end-off intercept
 * dialog up. Each rejection sets filterType before returning true so the caller can report why; a
 * pass leaves it null. A force-play order skips the first group of checks but can still be
 * rejected by the intercept-dialog check.
 */
package com.didi.sdk.business.broadorder.fiveywucahl;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DestinationService;
import com.didi.sdk.business.api.ModeSettingsService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.broadorder.DriverOrderFilter;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

public class CarStatusFilter implements DriverOrderFilter {
    public static final String TAG = "CarStatusFilter -> ";

    /**
     * Holds the reason of the latest onFilter call only; the next call overwrites it, so it must
     * be read before another order is filtered.
     */
    private DriverOrderFilterType filterType;

    @Override
    public boolean onFilter(Object data) {
        if (!(data instanceof OrderConfig)) {
            return false;
        }
        OrderConfig order = (OrderConfig) data;
        // Cleared first so a previous rejection's reason does not carry over into a pass.
        filterType = null;
        if (order.isForcePlay()) {
            //force play
            ApiLogger.getInstance().infoWithTag(TAG, "onFilter: false (force play)");
            //不直接返回，是因为该订单仍然可能被后面的策略过滤
        } else if (OnlineStateManager.getInstance().isEndOff()) {
            //收车
            ApiLogger.getInstance().infoWithTag(TAG, "onFilter: true (endoff)");
            // Besides rejecting, this branch takes the driver offline as a side effect, so
            // filtering an order here changes the online state.
            OnlineStateManager.getInstance().goOffline();
            filterType = DriverOrderFilterType.DriverOrderFilterType_Offline;
            return true;
        } else if (OnlineStateManager.getInstance().isPerformingEndOff()) {
			// Rejects with the same Offline type as the branch above but does not call goOffline.
			ApiLogger.getInstance().infoWithTag(TAG, "onFilter: true (performing endoff)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_Offline;
			return true;
        } else if (ModeSettingsService.getInstance().isSettingPageShowing()) {
            ApiLogger.getInstance().infoWithTag(TAG, "onFilter: true (mode settings page is showing)");
            // The mode settings page and the end-off intercept dialog both report the
            // OnSettingMode type, so the two causes are not told apart downstream.
            filterType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
            return true;
        } else if (DestinationService.getInstance().isModifyingDestination()) {
            ApiLogger.getInstance().infoWithTag(TAG, "onFilter: true (modify destination)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_ModifyDest_Serial;
            return true;
        }
        // Sits outside the else-if chain, so it also runs for force-play orders; it is the only
        // check here that can reject one.
        if (OnlineStateManager.getInstance().getEndOffInterceptor().isShowing()) {
            ApiLogger.getInstance().infoWithTag(TAG, "onFilter: true (endoff intercept dialog)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
            return true;
        }
        ApiLogger.getInstance().infoWithTag(TAG, "onFilter: false");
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
