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

    public static ServingService getInstance() {
        return INSTANCE;
    }

    public Order getOrder() {
        return new Order();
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
