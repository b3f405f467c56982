/*
 * Tracks the driver's current status (offline, online or serving) and pushes every update to one
 * listener. The status is set from three sources: an initial check of the current order and online
 * state, online-state record callbacks, and the create and destroy of the order serving screen
 * seen through ServingActivityCallbacks.
 */
package com.peltelin.driver.assistantwindow;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 司机实时状态追踪，监听在线状态与服务中页面的变化
 */
public class DriverStatusTracker implements OnlineStateServiceProvider.ResultListener {
    private final StatusListener listener;
    @StatusListener.Status
    private int status;

    /**
     * With a null listener nothing is registered and status stays at its default of 0 (offline).
     * Otherwise refreshStatus runs first, so the listener gets its first callback from inside this
     * constructor.
     */
    public DriverStatusTracker(StatusListener listener) {
        this.listener = listener;
        if (listener != null) {
            this.refreshStatus();
            OnlineStateManager.getInstance().registerListener(this);
            this.registerActivityCallbacks();
        }

    }

    /**
     * Moves to online (1) whether or not the record succeeded.
     */
    @Override
    public void onRecordStart(boolean success, @Nullable Bundle bundle) {
        this.setStatus(1);
    }

    @Override
    public void onRecordResult(boolean success, @Nullable Bundle bundle) {
        // Moves to offline (0) whether or not the record succeeded.
        this.setStatus(0);
    }

    @StatusListener.Status
    public int getStatus() {
        return this.status;
    }

    /**
     * A current order outranks online state: with an order in the store the result is serving (3)
     * even if the driver is offline.
     */
    final void refreshStatus() {
        if (OrderStore.getInstance().getCurrentOrder() != null) {
            this.setStatus(3);
        } else if (OnlineStateManager.getInstance().isOnline()) {
            this.setStatus(1);
        } else {
            this.setStatus(0);
        }

    }

    /**
     * The listener is called on every set, even when the status has not changed.
     */
    final void setStatus(@StatusListener.Status int status) {
        this.status = status;
        if (this.listener != null) {
            this.listener.onStatusChanged(status);
        }

    }

    private void registerActivityCallbacks() {
        ContextProviderService.getInstance().getApplication().registerActivityLifecycleCallbacks(new ServingActivityCallbacks(this));
    }


    public interface StatusListener {
        void onStatusChanged(@Status int status);

        @Retention(RetentionPolicy.RUNTIME)
        @interface Status {
            int STATE_OFFLINE = 0;
            int STATE_ONLINE = 1;
            int STATE_PREPARING = 2;
            int STATE_SERVING = 3;
        }
    }
}
