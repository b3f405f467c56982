/*
 * Serves as the driver-side serving provider that the SDK finds through its service annotation.
 * The constructor builds one order cache, listener, event handler, cancel processor and message
 * provider, each given this provider as its owner, and the getters return those same instances on
 * every call. newServingSession instead creates a fresh session on each call. Order lookups go
 * straight to the OrderStore singleton, and login state comes from the driver info service.
 */
package com.peltelin.driver.provider;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.api.serving.EventHandler;
import com.didi.sdk.business.api.serving.MessageProvider;
import com.didi.sdk.business.api.serving.OrderCache;
import com.didi.sdk.business.api.serving.ServerListener;
import com.didi.sdk.business.api.serving.ServingProvider;
import com.didi.sdk.business.api.serving.ServingSession;
import com.didi.sdk.business.api.serving.model.Order;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.orderflow.common.util.RunningOrderFetcher;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import java.util.List;

/**
 * Descripiton keep the order business provider
 *
 * 司机端的服务层
 *
 */
@ServiceProvider(value = ServingProvider.class)
public class DriverServingProvider implements ServingProvider {


    private OrderCache orderCache;
    private ServerListener serverListener;
    private EventHandler eventListener;
    private CancelProcessor cancelProcessor;
    private MessageProvider messageProvider;

    /**
     * Creates the helpers once per provider, so every caller of a getter shares the same instance.
     */
    public DriverServingProvider() {
        orderCache = new OrderCacheImpl();
        serverListener = new OrderPageListener(this);
        eventListener = new ServingEventListener(this);
        cancelProcessor = new DriverCancelProcessor(this);
        messageProvider = new DriverMessageProvider(this);
    }

    @NonNull
    @Override
    public int getBusinessId() {
        // Reads the same ConfigStore key as AppConfigProvider.getBusinessIdText, returning it as
        // an int with 0 as the fallback.
        return ConfigStore.get().getInt("driver_business_id", 0);
    }

    @NonNull
    @Override
    public IMServiceProvider.OrderInfo getImOrderInfo() {
        return OrderStore.getInstance().getCurrentOrder();
    }

    @NonNull
    @Override
    public OrderCache getSessionProvider() {
        return orderCache;
    }

    @NonNull
    @Override
    public ServerListener getServerListener() {
        return serverListener;
    }

    @NonNull
    @Override
    public ServingSession newServingSession() {
        return new DriverServingSession(this);
    }

    @NonNull
    @Override
    public EventHandler getEventListener() {
        return eventListener;
    }

    @NonNull
    @Override
    public CancelProcessor getCancelProcessor() {
        return cancelProcessor;
    }

    @NonNull
    @Override
    public MessageProvider getMessageProvider() {
        return messageProvider;
    }

    @Override
    public boolean isLoggedIn(){
        // Depends only on driver info; a current order is not required.
        return hasDriverInfo();
    }

    @Override
    public boolean hasDriverInfo(){
        return com.didi.sdk.business.api.DriverInfoService.getInstance().isLogin();
    }

    /**
     * Converts RunningOrderFetcher results into MessageProvider callbacks: a running order passes
     * its guide text to onResult, no running order ends with onFinish, and an error is forwarded
     * to onError.
     */
    static class CallbackAdapter implements RunningOrderFetcher.Callback {

        private MessageProvider.Callback delegate;

        public CallbackAdapter(@NonNull MessageProvider.Callback callback){
            this.delegate = callback;
        }

        @Override
        public void onRunningOrder(@NonNull String guideText) {
            delegate.onResult(guideText);
        }

        @Override
        public void onNoRunningOrder() {
            delegate.onFinish();
        }

        @Override
        public void onError() {
            delegate.onError();
        }
    }

    /**
     * Keeps no order state of its own; each lookup reads OrderStore at the moment it is called.
     */
    private static class OrderCacheImpl implements OrderCache {
        @Override
        public Order getCurrentOrder() {
            return OrderStore.getInstance().getCurrentOrder();
        }

        @Override
        public String getCurrentOrderId() {
            Order order = getCurrentOrder();
            return order != null ? order.getOid(): null;
        }

        @Override
        public Order getPendingOrder() {
            return OrderStore.getInstance().getPendingOrder();
        }

        @Override
        public String getPendingOrderId() {
            Order order = getPendingOrder();
            return order != null ? order.getOid(): null;
        }

        // 优先返回待处理的订单，没有时返回当前订单
        @Override
        public Order getActiveOrder() {
            // For example, with no pending order and a current order "A", the result is "A"; if
            // both are absent it is null.
            Order order = getPendingOrder();
            return (order == null) ? getCurrentOrder() : order;
        }

        @Override
        public String getActiveOrderId() {
            Order order = getActiveOrder();
            return order != null?order.getOid():null;
        }

        @Override
        public Order getOrderById(String oid) {
            return OrderStore.getInstance().getOrder(oid);
        }

        @Override
        public List<? extends Order> getOrderList(String s) {
            return null;
        }



        @Override
        public String getOrderTitleById(String oid) {
            Order order = getOrderById(oid);
            // Uses getOrderId here, a different accessor from the getOid used for the id lookups
            // above.
            return order != null?order.getOrderId():null;
        }
        @Override
        public String getOrderStatusById(String oid) {
            return null;
        }

        @Override
        public String getOrderTokenById(String oid) {
            return null;
        }

        @Override
        public void clearOrder(String oid) {
            // clear history orderFlow
            OrderStore.getInstance().removeOrder(oid);
        }

    }

    @NonNull
    @Override
    public OrderCommon.Config getOrderCommonConfig() {
        return null;
    }


    @Override
    public void showGuide(FragmentActivity activity, String tag) {

    }

    @Override
    public boolean isGuideShowing(Activity activity) {
        // Only BaseRawActivity can report a dialog or guide; any other activity, or null, yields
        // false.
        if(activity instanceof BaseRawActivity) {
            BaseRawActivity act = (BaseRawActivity) activity;
            return act.isDialogShowing() || act.isGuideShowing();
        }
        return false;
    }

    @Override
    public boolean isGuideBubbleShowing() {
        return false;
    }
}
