/*
 * Runs the serving phase of one order around the current order held by the OrderStore singleton,
 * which is the state every method here shares. startServing picks that order from the store or
 * from the intent's "params_oid" and points location collection at it, and clearServing undoes
 * this. attachToActivity builds the ServingController only when a current order exists, so it must
 * come after startServing, and getServingState and release do nothing useful until it has run. The
 * static methods pass straight through to the network service, preferences, safety-tip helper,
 * finish and end-charge flows and the store.
 */
package com.peltelin.driver.orderflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.collect.CollectLocationInfoManager;
import com.peltelin.driver.collect.OrderFilterFactory;
import com.peltelin.driver.orderflow.common.OrderNULLException;
import com.peltelin.driver.orderflow.common.net.OrderNetService;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.orderflow.common.preference.OrderPreferences;
import com.peltelin.driver.orderflow.common.util.EndChargeFlow;
import com.peltelin.driver.orderflow.common.util.SafetyTipsUtil;
import com.peltelin.driver.orderflow.common.util.FinishOrderUtil;
import com.peltelin.driver.orderflow.ordercontrol.servingcontroller.ServingController;
import com.peltelin.driver.orderflow.ordercontrol.servingcontroller.impl.ServingControllerImpl;
import com.peltelin.driver.orderflow.ordercontrol.state.ServingState;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.util.StringUtils;

public class OrderServingManager {


    public void onShow() {
    }

    public void onHide() {
    }

    public void onRelease() {
    }

    /**
     * Created only by attachToActivity; it stays null until then, so the methods that read it
     * check for null first.
     */
    private ServingController servingController;

    /**
     * Throws when no order can be resolved, and in that case location collection is not touched.
     */
    public void startServing(Intent intent) throws Exception {
        // STEP 1: 先恢复数据
        NOrderInfo NOrderInfo = resolveOrderInfo(intent);
        if (NOrderInfo == null) {
            throw new Exception("orde can not be null");
        }

        // STEP 2: 采集定位信息
        CollectLocationInfoManager.getInstance().setCurrentOrder(OrderFilterFactory.fromOrderInfo(OrderStore.getInstance().getCurrentOrder()));
        CollectLocationInfoManager.getInstance().onStatusChanged(1);
    }

    /**
     * Runs the reverse of startServing: charging is ended before the collector and then the store
     * lose their current order.
     */
    public void clearServing() {
        CollectLocationInfoManager.getInstance().onChargingFinished();
        CollectLocationInfoManager.getInstance().setCurrentOrder(null);
        OrderStore.getInstance().setCurrentOrder((NOrderInfo) null);
    }

    /**
     * Returns null until attachToActivity has built a controller.
     */
    public ServingState getServingState() {
        return servingController != null ? servingController.getState() : null;
    }

    /**
     * Keeps the stored current order unless there is none or the intent names another id. For
     * example, if the current order is "A" and the intent carries "B", order "B" is looked up and
     * made current; if the intent has no id, "A" is kept.
     */
    private NOrderInfo resolveOrderInfo(Intent intent) {
        NOrderInfo NOrderInfo = OrderStore.getInstance().getCurrentOrder();
        String oid = intent != null ? intent.getStringExtra("params_oid") : null;
        if (NOrderInfo == null || (!StringUtils.isEmpty(oid) && !oid.equals(NOrderInfo.mOrderId))) {
            NOrderInfo = OrderStore.getInstance().getOrder(oid);
            OrderStore.getInstance().setCurrentOrder(NOrderInfo);
        }

        return NOrderInfo;
    }

    public void release() {
        if (servingController != null) {
            servingController.release();
        }
    }

    /**
     * Returns without a controller when the store has no current order, so startServing or
     * setServingOrderId should run first.
     */
    public void attachToActivity(Intent intent, FragmentActivity activity) {
        NOrderInfo baseOrderInfo = OrderStore.getInstance().getCurrentOrder();
        if (baseOrderInfo == null) {
            return;
        }

        ApiLogger.getInstance().debug("OrderServingActivity onAttachedToWindow");
        servingController = new ServingControllerImpl(activity);
        servingController.init(intent);
    }

    /**
     * Unlike getOrderInfo, this throws OrderNULLException rather than returning null.
     */
    public static NOrderInfo getCurrentServingOrder() throws Exception {
        NOrderInfo NOrderInfo = OrderStore.getInstance().getCurrentOrder();
        if (NOrderInfo == null) {
            throw new OrderNULLException("getCurrentServingOrder can not be null");
        }
        return NOrderInfo;
    }

    public static void fetchOrderDetail(String oid, NetListener<OrderDetailResponse> listener) {
        new OrderNetService().requestOrderDetail(oid, listener);
    }

    public static void finishOrder(FragmentActivity fragmentActivity, NOrderInfo NOrderInfo, IOrderServingCallbacks.ITripEndCallback tripEndCallback, Bundle bundle) {
        new FinishOrderUtil(fragmentActivity, NOrderInfo, tripEndCallback, bundle).finishOrder();
    }

    /**
     * Flag kept under the "daemon_service" preference key; it reads false until set.
     */
    public static boolean isDaemonServiceEnabled() {
        return OrderPreferences.getInstance().getBoolean("daemon_service", false);
    }

    public static void setDaemonServiceEnabled(boolean open) {
        OrderPreferences.getInstance().putBoolean("daemon_service", open);
    }

    public static String getStoredValue() {
        return OrderPreferences.getInstance().getStoredValue();
    }

    public static void showSafetyTips(Activity activity){
        SafetyTipsUtil.show(activity);
    }

    public static void hideSafetyTips(){
        SafetyTipsUtil.hide();
    }

    public static boolean isSafetyTipsShowing(){
        return SafetyTipsUtil.isShowing();
    }

    /**
     * Returns without any callback when the activity or order is null. Otherwise it starts an
     * end-charge request for the order's id, and actionCallback receives the result.
     */
    public static void loadOrderDetail(FragmentActivity fragmentActivity, NOrderInfo NOrderInfo, final IOrderServingCallbacks.OrderActionCallback actionCallback, IOrderServingCallbacks.ITripEndCallback tripEndCallback) {
        if (fragmentActivity == null || NOrderInfo == null) {
            return;
        }
        new EndChargeFlow(fragmentActivity, actionCallback).requestEndCharge(NOrderInfo.mOrderId);
    }

    public static NOrderInfo getOrderInfo(String oid) {
        return OrderStore.getInstance().getOrder(oid);
    }

    public static void setServingOrderId(String orderID) {
        OrderStore.getInstance().setCurrentOrderId(orderID);
    }

    public static void clearOrderStore() {
        OrderStore.getInstance().clear();
    }

    public static void updateOrderState(String oid, int status){
        OrderStore.getInstance().updateOrderStatus(oid, status);
    }
}
