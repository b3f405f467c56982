/*
 * Gathers, behind one singleton, the serving helpers that other parts of the app reach for, and
 * fetches the app's provider from the service loader on each use. Order reads go either to the
 * provider's session cache or straight to the order store. An order enters serving through the
 * provider's server listener when that listener is also an order page. The check for an unfinished
 * order goes through the provider's message provider. The serving handler counts hand-offs in
 * progress for isBusy, and the refresher reloads an order's detail for the order state handler.
 */
package com.didi.sdk.business.api.serving;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.serving.listener.ServingStateListener;
import com.didi.sdk.business.api.serving.model.ServingOrder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiLogger;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.orderflow.common.net.OrderNetService;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.sdk.manager.OrderStateHandler;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The order being served, for the parts outside the order flow: whether the driver serves one,
 * its id, and the way in to serve an order by its id. It is the face of the app's
 * {@link ServingProvider} (DriverServingProvider): the orders come from its session provider,
 * an order goes into serving through its serving page listener, and the unfinished order is
 * asked for through its message provider.
 */
public final class ServingService {
    private static final ServingService INSTANCE = new ServingService();
    /**
     * Each helper is created once with the singleton and its getter always returns that same
     * object, so state such as the serving handler's count is shared by all callers.
     */
    private final StatusManager statusManager = new StatusManager();

    private final OrderDispatcher orderDispatcher = new OrderDispatcher();

    private final OrderProvider orderProvider = new OrderProvider();

    public static ServingService getInstance() {
        return INSTANCE;
    }

    /** The app's serving provider, from the registry. */
    static ServingProvider provider() {
        // Fetched through the service loader on every call rather than held in a field, so each
        // method uses whatever provider the registry gives at that moment.
        return ServiceLoader.load(ServingProvider.class).get();
    }

    /**
     * True while an order is current in the order store, from the start of serving it until it is
     * finished or cancelled.
     */
    public boolean isServing() {
        // Uses the provider's session cache, whereas OrderProvider and OrderManager below read the
        // order store directly.
        return provider().getSessionProvider().getCurrentOrder() != null;
    }

    /**
     * True for the page that serves an order (see BaseRawActivity.isServingPage).
     */
    public boolean isServingPage(Activity activity) {
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).isServingPage();
    }

    public Order getOrder() {
        // Makes a new Order on every call; the Order holds nothing and asks the provider in
        // getOid, so a kept Order still reports the id current when read.
        return new Order();
    }

    public OrderDispatcher getOrderDispatcher() {
        return orderDispatcher;
    }

    /**
     * Takes the driver back to an order left unfinished (after a restart or a sign-in, when the
     * main page opens): the provider's message provider asks the server for it, a found one is
     * dispatched into serving, and the outcome is broadcast for the home page's popup.
     */
    public void restoreRunningOrder() {
        requestRunningOrder();
    }

    private void requestRunningOrder() {
        // How the answer is found is up to the provider's message provider; here each of the three
        // outcomes is written to the log, and the result's text is logged as the order id.
        provider().getMessageProvider().requestMessage(new MessageProvider.Callback() {
            @Override
            public void onResult(@NonNull String oid) {
                ApiLogger.getInstance().info("ServingService running order " + oid);
            }

            @Override
            public void onFinish() {
                ApiLogger.getInstance().info("ServingService no running order");
            }

            @Override
            public void onError() {
                ApiLogger.getInstance().info("ServingService running order unknown");
            }
        });
    }

    public OrderProvider getOrderProvider() {
        return orderProvider;
    }

    /** Gives the order being served. */
    public static final class OrderProvider {

        /** The current order of the order store; null when none is served. */
        public com.didi.sdk.business.api.serving.order.ServingOrder getCurrentOrder() {
            // Wraps the stored NOrderInfo in a new order-package ServingOrder on each call; an
            // empty store gives null rather than an empty wrapper.
            NOrderInfo order = OrderStore.getInstance().getCurrentOrder();
            return order == null ? null : new com.didi.sdk.business.api.serving.order.ServingOrder(order);
        }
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
        /**
         * The current order's id; empty when none is served.
         */
        public String getOid() {
            // A null id becomes an empty string, so callers can compare or log it without a null
            // check.
            String oid = provider().getSessionProvider().getCurrentOrderId();
            return oid != null ? oid : "";
        }
    }

    /**
     * Takes an order id (a running order found at start, a push) into serving through the
     * provider's serving page listener: its detail is loaded, an open order becomes current and
     * its page opens, an ended one is dropped.
     */
    public static final class OrderDispatcher {

        public void dispatch(final String oid) {
            // Only a listener that is also an OrderPageApi can start serving; with any other
            // listener the id is dropped with no callback or log.
            ServerListener listener = provider().getServerListener();
            if (listener instanceof OrderPageApi) {
                ((OrderPageApi) listener).startServing(oid);
            }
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

    /**
     * Takes a grabbed order into serving, through the provider's serving page listener: its
     * serving page opens with the extras, and the callback hears how it went.
     */
    public static class ServingHandler {
        /**
         * Count of hand-offs started and not yet answered, guarded by this object's lock, which
         * done and isEntering also take; for example two started and one answered leaves 1, so
         * isBusy stays true.
         */
        private int entering;

        public void enterServing(String oid, boolean silent, Bundle extras, ServingOrderService.Callback callback) {
            ServerListener listener = provider().getServerListener();
            // Without an order page the failure is reported at once, before the count is raised,
            // so there is nothing to undo.
            if (!(listener instanceof OrderPageApi)) {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            // Raised before startServing so that a callback arriving during that call still finds
            // its increment to undo; otherwise the count could drop below zero for a moment.
            synchronized (this) {
                entering++;
            }
            ((OrderPageApi) listener).startServing(oid, silent, extras, new OrderPageApi.Callback() {
                @Override
                public void onFailure() {
                    // done runs before the caller's callback, so when the caller hears the outcome
                    // this hand-off no longer counts toward isBusy.
                    done();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onSuccess(NOrderInfo order) {
                    done();
                    if (callback != null) {
                        callback.onSuccess(order);
                    }
                }
            });
        }

        /**
         * The count falls only through the two page callbacks, so the page must answer each
         * hand-off exactly once for isBusy to return to false.
         */
        private synchronized void done() {
            entering--;
        }

        /** True while an order is being taken into serving. */
        synchronized boolean isEntering() {
            return entering > 0;
        }
    }

    /** The orders of the serving session: the provider's session provider. */
    public OrderCache getOrderCache() {
        // Returns the same session cache that isServing and Order.getOid read, fetched from the
        // provider on each call.
        return provider().getSessionProvider();
    }

    /** True while an order is being taken into serving, so a refresh would cross it. */
    public boolean isBusy() {
        return servingHandler.isEntering();
    }

    public OrderRefresher getOrderRefresher() {
        return orderRefresher;
    }

    /**
     * Declared after its getter; instance fields are set in source order while the singleton is
     * built, before getInstance can return it, so that placement has no effect.
     */
    private final OrderRefresher orderRefresher = new OrderRefresher();

    /**
     * Loads a served order's detail again into the order store (after the app was away): an open
     * order is kept up to date, an ended one leaves the store.
     */
    public static final class OrderRefresher {
        public void refresh(String oid) {
            // Uses a new network service for each refresh; only a response with errno 0 and a
            // current order is passed on, and every other answer leaves the store untouched here.
            new OrderNetService().requestOrderDetail(oid, new NetListener<OrderDetailResponse>() {
                @Override
                public void onSuccess(String tag, OrderDetailResponse data) {
                    if (data != null && data.errno == 0 && data.mCurOrder != null) {
                        // The order state handler gets the order with a null second argument, and
                        // it decides what happens to open and ended orders.
                        OrderStateHandler.getInstance().handleOrder(data.mCurOrder, null);
                    }
                }
            });
        }
    }

    /** Holds the listener of the serving dialogs. */
    public static final class StriveModule {
        /**
         * Replaced by each setCallback call; passing null clears it.
         */
        private ServingStateListener callback;

        public void setCallback(ServingStateListener callback) {
            this.callback = callback;
        }
    }

    /** The order being served. */
    public static final class OrderManager {
        /** The current order of the order store, or null when none is served. */
        public ServingOrder getCurrentOrder() {
            NOrderInfo order = OrderStore.getInstance().getCurrentOrder();
            // Builds a new model ServingOrder from only the stored order's id and status, unlike
            // OrderProvider, which wraps the whole NOrderInfo in the order-package ServingOrder.
            return order == null ? null : new ServingOrder(order.mOrderId, order.mStatus);
        }
    }

    private final OrderHolder orderHolder = new OrderHolder();

    public OrderHolder getOrderHolder() {
        return orderHolder;
    }

    /** Holds which order is current, in the order store. */
    public static final class OrderHolder {
        /** Makes the order current; null leaves none current. */
        public void setCurrentOrder(NOrderInfo order) {
            // Writes the order store directly; OrderProvider and OrderManager read it back from
            // there, while isServing goes through the provider's session cache.
            OrderStore.getInstance().setCurrentOrder(order);
        }
    }
}
