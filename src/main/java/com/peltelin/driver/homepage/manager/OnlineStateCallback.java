/*
 * Applies the server's answer to an online-state query to the manager. Error responses, responses
 * without data and network failures are all ignored. Otherwise the online flag is applied through
 * update, save and dispatch on the manager, in that order. When the server reports the driver
 * online but marked for going offline, the manager is first asked to go offline, and the state
 * applied depends on that answer.
 */
package com.peltelin.driver.homepage.manager;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;

/**
 * 在线状态查询回调处理。
 */
class OnlineStateCallback implements NetListener<OnlineStateServiceProvider.GetOnlineStatusResponse> {

    final CarStatusManager manager;

    OnlineStateCallback(CarStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String tag, OnlineStateServiceProvider.GetOnlineStatusResponse response) {
        if (response == null || response.errno != 0 || response.data == null) {
            return;
        }

        // Only the value 1 counts as online; 0 or any other value means offline.
        boolean isOnline = response.data.isOnline == 1;
        if (isOnline && response.data.needOffline == 1) {
            // The early return means the state is applied once, from the callback, after the
            // offline request resolves.
            manager.requestOffline(false, isConfirm -> handleNeedOffline(response, isConfirm));
            return;
        }

        applyOnlineState(isOnline, response);
    }

    private void handleNeedOffline(OnlineStateServiceProvider.GetOnlineStatusResponse response, boolean isConfirm) {
        // Example: isConfirm true applies offline (false); isConfirm false keeps the driver online
        // (true).
        boolean online = !isConfirm;
        applyOnlineState(online, response);
    }

    private void applyOnlineState(boolean isOnline, OnlineStateServiceProvider.GetOnlineStatusResponse response) {
        manager.updateOnlineState(isOnline);
        manager.saveOnlineState(isOnline);
        manager.dispatchOnlineStatus(isOnline, response);
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
    }
}
