/*
 * Turns set-status and query-status responses from the online-state service into the two generic
 * status callbacks, then forwards them to an optional wrapped callback. Each response method
 * reduces its response to one boolean, which is true only when the response is non-null and its
 * errno is 0, and passes that on.
 */
package com.peltelin.driver.homepage.manager;

import com.didi.sdk.business.api.OnlineStateServiceProvider;

/**
 * CarStatusManager 的回调委托基类，简化状态变化回调处理。
 */
public class CarStatusCallbackDelegate implements CarStatusManager.OnlineStatusCallback {

    /**
     * May be null, since the no-argument constructor passes null; every forwarded callback is then
     * dropped.
     */
    final CarStatusManager.OnlineStatusCallback delegate;

    public CarStatusCallbackDelegate() {
        this(null);
    }

    public CarStatusCallbackDelegate(CarStatusManager.OnlineStatusCallback delegate) {
        this.delegate = delegate;
    }

    public void onSetOnlineStatusSuccess(OnlineStateServiceProvider.SetOnlineStatusResponse response) {
        // Example: a response with errno 5 yields false, and so does a null response.
        onStatusChangeSuccess(response != null && response.errno == 0);
    }

    public void onSetOnlineStatusFailure(OnlineStateServiceProvider.SetOnlineStatusResponse response) {
        // The failure path applies the same errno test as success, so a failure response carrying
        // errno 0 reports true.
        onStatusChangeFailed(response != null && response.errno == 0);
    }

    public void onOnlineStateSuccess(OnlineStateServiceProvider.GetOnlineStatusResponse response) {
        onStatusChangeSuccess(response != null && response.errno == 0);
    }

    public void onOnlineStateFailure(OnlineStateServiceProvider.GetOnlineStatusResponse response) {
        onStatusChangeFailed(response != null && response.errno == 0);
    }

    @Override
    public final void onStatusChangeSuccess(boolean isOnline) {
        if (delegate != null) {
            delegate.onStatusChangeSuccess(isOnline);
        }
    }

    @Override
    public final void onStatusChangeFailed(boolean isOnline) {
        if (delegate != null) {
            delegate.onStatusChangeFailed(isOnline);
        }
    }
}
