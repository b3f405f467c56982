/*
 * A single instance with a copy-on-write list of handlers, so register and unregister may run on
 * any thread, even during a dispatch, which keeps iterating over the list as it was when the
 * dispatch began. dispatch logs the cancel, removes the order from the store, calls each handler
 * in the order it was registered, and then broadcasts.
 */
package com.peltelin.driver.orderflow.cancel.handler.dispatch;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.orderflow.OrderBottomActions;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.orderflow.ordercontrol.event.cancel.DriverCancelEvent;
import com.peltelin.driver.sdk.DriverApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a driver's cancel to the order flow: the order leaves the order store, every registered
 * handler gets the event, and the app is told by the local broadcast
 * "action_order_canceled_by_driver" (extra "params_oid").
 */
public final class CancelEventDispatcher {

    public interface Handler {
        void onDriverCancel(DriverCancelEvent event);
    }

    private static final CancelEventDispatcher INSTANCE = new CancelEventDispatcher();

    /**
     * Duplicates are kept: a handler registered twice is called twice, and one unregister removes
     * only the first entry.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private CancelEventDispatcher() {
    }

    public static CancelEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Handler handler) {
        handlers.add(handler);
    }

    public void unregister(Handler handler) {
        handlers.remove(handler);
    }

    public void dispatch(DriverCancelEvent event) {
        // A null event does nothing: no log, no store change and no broadcast.
        if (event == null) {
            return;
        }
        ApiLogger.getInstance().info("CancelEventDispatcher driver cancel " + event.orderId + " " + event.reason);
        // The order leaves the store before any handler runs, so the handlers already see it gone.
        OrderStore.getInstance().removeOrder(event.orderId);
        // A handler that throws stops the remaining handlers and the broadcast.
        for (Handler handler : handlers) {
            handler.onDriverCancel(event);
        }
        Intent intent = new Intent(OrderBottomActions.canceledByDriverAction);
        intent.putExtra("params_oid", event.orderId);
        LocalBroadcastManager.getInstance(DriverApplication.getAppContext()).sendBroadcast(intent);
    }
}
