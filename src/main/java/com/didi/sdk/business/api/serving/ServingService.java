package com.didi.sdk.business.api.serving;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.serving.listener.ServingStateListener;
import com.didi.sdk.business.api.serving.model.ServingOrder;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.orderflow.common.net.OrderNetService;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.manager.OrderStateHandler;

/**
 * The order being served, for the parts outside the order flow: whether the driver serves one,
 * its id, and the way in to serve an order by its id.
 */
public final class ServingService {
    private static final ServingService INSTANCE = new ServingService();
    private final StatusManager statusManager = new StatusManager();

    private final OrderDispatcher orderDispatcher = new OrderDispatcher();

    private final OrderProvider orderProvider = new OrderProvider();

    public static ServingService getInstance() {
        return INSTANCE;
    }

    /**
     * True while an order is current in the order store, from the start of serving it until it is
     * finished or cancelled.
     */
    public boolean isServing() {
        return OrderStore.getInstance().getCurrentOrder() != null;
    }

    /**
     * True for the page that serves an order (see BaseRawActivity.isServingPage).
     */
    public boolean isServingPage(Activity activity) {
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).isServingPage();
    }

    public Order getOrder() {
        return new Order();
    }

    public OrderDispatcher getOrderDispatcher() {
        return orderDispatcher;
    }

    public OrderProvider getOrderProvider() {
        return orderProvider;
    }

    /** Gives the order being served. */
    public static final class OrderProvider {

        /** The current order of the order store; null when none is served. */
        public com.didi.sdk.business.api.serving.order.ServingOrder getCurrentOrder() {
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
            NOrderInfo order = OrderStore.getInstance().getCurrentOrder();
            return order != null && order.mOrderId != null ? order.mOrderId : "";
        }
    }

    /**
     * Takes an order id (a running order found at start, a push) into serving: its detail is
     * loaded and handed to the order state handler, which makes an open order current and drops
     * an ended one.
     */
    public static final class OrderDispatcher {

        public void dispatch(final String oid) {
            new OrderNetService().requestOrderDetail(oid, new NetListener<OrderDetailResponse>() {
                @Override
                public void onSuccess(String tag, OrderDetailResponse data) {
                    if (data == null || data.mCurOrder == null) {
                        ApiLogger.getInstance().info("ServingService dispatch: no order for " + oid);
                        return;
                    }
                    OrderStateHandler.getInstance().handleOrder(data.mCurOrder, null);
                }

                @Override
                public void onFailure(String tag, BaseNetResponse response) {
                    ApiLogger.getInstance().info("ServingService dispatch failed: " + oid + " " + response);
                }
            });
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

    /** Takes a grabbed order into serving, through the order dispatcher. */
    public static class ServingHandler {
        public void enterServing(String oid, boolean silent, Bundle extras, Object callback) {
            ServingService.getInstance().getOrderDispatcher().dispatch(oid);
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
        /** The current order of the order store, or null when none is served. */
        public ServingOrder getCurrentOrder() {
            NOrderInfo order = OrderStore.getInstance().getCurrentOrder();
            return order == null ? null : new ServingOrder(order.mOrderId, order.mStatus);
        }
    }
}
