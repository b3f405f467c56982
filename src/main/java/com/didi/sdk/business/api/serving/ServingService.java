// Placeholder until the serving part is built: only what the callers in the build use.
package com.didi.sdk.business.api.serving;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.serving.listener.ServingStateListener;
import com.didi.sdk.business.api.serving.model.ServingOrder;

/** The order being served. */
public final class ServingService {
    private static final ServingService INSTANCE = new ServingService();
    private final StatusManager statusManager = new StatusManager();

    public static ServingService getInstance() {
        return INSTANCE;
    }

    public Order getOrder() {
        return new Order();
    }

    /** Whether an order is being served: one with an order id. */
    public boolean isServing() {
        String oid = getOrder().getOid();
        return oid != null && !oid.isEmpty();
    }

    /** The serving status the pages refresh. */
    public StatusManager getStatusManager() {
        return statusManager;
    }

    /** Keeps the last serving status it was given; null asks for a refresh. */
    public static final class StatusManager {
        private Object status;

        public void update(Object status) {
            this.status = status;
        }
    }

    /** The current order, as far as the dialogs read it. */
    public static final class Order {
        public String getOid() {
            return "";
        }
    }

    private final ServingHandler servingHandler = new ServingHandler();
    private final StriveModule striveModule = new StriveModule();
    private final OrderManager orderManager = new OrderManager();

    public ServingHandler getServingHandler() {
        return servingHandler;
    }

    public StriveModule getStriveModule() {
        return striveModule;
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }

    /** True when the page shows the order being served. */
    public boolean isServingPage(FragmentActivity activity) {
        return false;
    }

    /** Takes a grabbed order into serving. */
    public static class ServingHandler {
        public void enterServing(String oid, boolean silent, Bundle extras, Object callback) {
            Log.i("ServingService", "enterServing " + oid);
        }
    }

    /** Holds the listener of the serving dialogs. */
    public static final class StriveModule {
        private ServingStateListener callback;

        public void setCallback(ServingStateListener callback) {
            this.callback = callback;
        }
    }

    /** The order being served. */
    public static final class OrderManager {
        public ServingOrder getCurrentOrder() {
            return null;
        }
    }
}
