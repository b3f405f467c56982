/*
 * Holds the single order on offer and whether a result has settled it, and fans every strive
 * outcome and cancel out to observers as LiveData streams. setCurrentOrder and refreshOrder
 * replace the order and publish it through orderLiveData. Each on* result method first marks the
 * order decided when the result's oid matches, then publishes into its own Result stream. As the
 * puller's OrderCache the hub hands out that same order and decided flag. All LiveData writes go
 * through publish, which delivers on the main thread, while the plain fields change at once on the
 * calling thread.
 */
package com.didi.sdk.business.broadorder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

/**
 * 广播订单中心: holds the order being offered and publishes what happens to it (strive results from
 * the pushes and the striver, cancels). It is also the puller's {@link OrderCache}.
 */
public class BroadOrderHub implements OrderCache {

    private static final String TAG = "BroadOrderHub -> ";

    /** The broadcast sent for every successful grab. */
    static final String striveResultCallback = BroadOrderManager.ACTION_STRIVE_SUCCESS;

    /**
     * Only onStriveSucceeded touches it, to record the success time; the hub never reads it back.
     */
    private final LastStriveTimeStore lastStriveTimeStore;

    /** Keeps the order whose card is on screen ("order", as JSON) until the card closes. */
    final KVStorageServiceProvider.Storage localStore = KVStorageService.getInstance().getStorage("broad_order");

    /**
     * Carries the current order, or null after clearCache; typed as OrderConfig, so observers see
     * only that contract.
     */
    private final MutableLiveData<OrderConfig> orderLiveData = new MutableLiveData<>();
    private final Result<BroadOrderStriveResult> striveSucceed = new Result<>();
    private final Result<BroadOrderStriveResult> striveFailed = new Result<>();
    private final Result<BroadOrderStriveResult> orderStrived = new Result<>();
    private final Result<BroadOrderStriveResult> orderCanceled = new Result<>();
    private final Result<BroadOrderResultCancelled> psgCancelled = new Result<>();

    private BroadOrder currentOrder;
    /**
     * Reset only when null, a first order or an order with a different oid arrives; set by decide
     * and onOrderToServing.
     */
    private boolean decided;
    /**
     * Kept apart from currentOrder: clearCache does not touch it, only setGrabbingOrder and
     * clearGrabbingOrder do.
     */
    private BroadOrder grabbingOrder;
    private int lastSpeakId;

    BroadOrderHub(@NonNull LastStriveTimeStore lastStriveTimeStore) {
        this.lastStriveTimeStore = lastStriveTimeStore;
    }

    @Nullable
    @Override
    public BroadOrder getOrder() {
        return currentOrder;
    }

    @Override
    public boolean isOrderDecided() {
        return decided;
    }

    @Override
    public boolean refreshOrder(@Nullable BroadOrder order) {
        // Example: with current oid "A", a pulled order with oid "A" is taken; one with oid "B",
        // or any order while nothing is current, returns false and changes nothing.
        if (order == null || currentOrder == null || !TextUtils.equals(currentOrder.mOid, order.mOid)) {
            return false;
        }
        // The pulled order keeps the flags the pushed one was given locally.
        order.isFromHhOrderSelector = currentOrder.isFromHhOrderSelector;
        order.isGrabFromDmcMsg = currentOrder.isGrabFromDmcMsg;
        // The oid is the same, so setCurrentOrder keeps the decided flag and only publishes the
        // new object.
        setCurrentOrder(order);
        return true;
    }

    @Nullable
    public BroadOrder getCurrentOrder() {
        return currentOrder;
    }

    /**
     * A new order is undecided until a result for it arrives.
     */
    public void setCurrentOrder(@Nullable BroadOrder order) {
        // Example: current oid "A" is decided; setting another order with oid "A" keeps decided
        // true, while oid "B" or null turns it false.
        if (order == null || currentOrder == null || !TextUtils.equals(currentOrder.mOid, order.mOid)) {
            decided = false;
        }
        // The field changes at once, but when called off the main thread, observers see the order
        // only once the posted task runs.
        currentOrder = order;
        publish(orderLiveData, order);
    }

    /** The order a serving dialog held back. */
    @Nullable
    public BroadOrder getPendingOrder() {
        return currentOrder;
    }

    public void addOrder(@NonNull BroadOrder order) {
        setCurrentOrder(order);
    }

    /** Tells the observers of the current order again. */
    public void refreshOrders() {
        // LiveData notifies observers on every setValue, even with the same object, so observers
        // get the current order again.
        publish(orderLiveData, currentOrder);
    }

    /**
     * Leaves grabbingOrder and lastSpeakId as they are.
     */
    public void clearCache() {
        currentOrder = null;
        decided = false;
        publish(orderLiveData, null);
    }

    public LiveData<OrderConfig> getOrderLiveData() {
        return orderLiveData;
    }

    /** Keeps the id of the speech that announced the current order. */
    public void speak(int speakId) {
        lastSpeakId = speakId;
    }

    public int getLastSpeakId() {
        return lastSpeakId;
    }

    /**
     * 抢单成功: records the time for the interval filter and tells the observers.
     */
    public void onStriveSucceeded(@NonNull BroadOrderStriveResult result) {
        ApiLogger.getInstance().logWithTag(TAG, "onStriveSucceeded " + result);
        // decide runs before publish, so observers already read isOrderDecided as true; a result
        // for another oid is still published but leaves the flag alone.
        decide(result.getOrderID());
        lastStriveTimeStore.recordSuccessTime();
        striveSucceed.publish(result);
    }

    /** 抢单失败 */
    public void onStriveFailed(@NonNull BroadOrderStriveResult result) {
        ApiLogger.getInstance().logWithTag(TAG, "onStriveFailed " + result);
        decide(result.getOrderID());
        striveFailed.publish(result);
    }

    /** 订单已被抢走 */
    public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
        decide(result.getOrderID());
        orderStrived.publish(result);
    }

    /** 抢单时订单已取消 */
    public void onOrderCanceled(@NonNull BroadOrderStriveResult result) {
        decide(result.getOrderID());
        orderCanceled.publish(result);
    }

    /** 订单取消的推送 */
    public void onOrderCancelled(@NonNull BroadOrderResultCancelled cancelled) {
        ApiLogger.getInstance().logWithTag(TAG, "onOrderCancelled " + cancelled);
        decide(cancelled.oid);
        psgCancelled.publish(cancelled);
    }

    /** The order went straight into serving. */
    void onOrderToServing() {
        // Unlike decide, there is no oid check: whatever order is current becomes decided, and so
        // does a null one.
        decided = true;
    }

    /**
     * Example: with current oid "A", a result for "B" publishes but keeps decided as it was.
     */
    private void decide(String oid) {
        if (currentOrder != null && TextUtils.equals(currentOrder.mOid, oid)) {
            decided = true;
        }
    }

    /** Every successful grab. */
    public Result<BroadOrderStriveResult> getLiveResult() {
        return striveSucceed;
    }

    public Result<BroadOrderStriveResult> getStrivedResult() {
        return striveSucceed;
    }

    public Result<BroadOrderStriveResult> getStriveSucceedLiveData() {
        return striveSucceed;
    }

    public Result<BroadOrderStriveResult> getStriveFailedResult() {
        return striveFailed;
    }

    public Result<BroadOrderStriveResult> getStriveFailedLiveData() {
        return striveFailed;
    }

    public Result<BroadOrderStriveResult> getOrderStrivedLiveData() {
        return orderStrived;
    }

    public Result<BroadOrderStriveResult> getOrderCanceledLiveData() {
        return orderCanceled;
    }

    public Result<BroadOrderResultCancelled> getCancelledResult() {
        return psgCancelled;
    }

    public Result<BroadOrderResultCancelled> getPsgCancelledLiveData() {
        return psgCancelled;
    }

    /** The order the driver is grabbing from the order selector. */
    @Nullable
    public BroadOrder getGrabbingOrder() {
        return grabbingOrder;
    }

    public void setGrabbingOrder(@Nullable BroadOrder order) {
        grabbingOrder = order;
    }

    public void clearGrabbingOrder() {
        grabbingOrder = null;
    }

    /**
     * Sets the value on the main thread; from another thread each value is posted on its own, so
     * that no result is merged into a later one.
     */
    private static <T> void publish(MutableLiveData<T> data, T value) {
        // On the main thread the value is set at once and getValue reads it right after; from
        // another thread getValue keeps the old value until the posted task runs.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            data.setValue(value);
        } else {
            // Each value gets its own task on the main looper's queue, and tasks posted from one
            // thread run in the order they were posted.
            new Handler(Looper.getMainLooper()).post(() -> data.setValue(value));
        }
    }

    /**
     * A stream of results: observed for good with {@link #observe(Observer)}, or through a
     * lifecycle like any LiveData.
     */
    public static class Result<T> extends MutableLiveData<T> {

        /**
         * observeForever keeps the observer until removeObserver is called, so the caller has to
         * remove it; as with any LiveData, a new observer first receives the last published value.
         */
        public void observe(@NonNull Observer<? super T> observer) {
            observeForever(observer);
        }

        void publish(T value) {
            BroadOrderHub.publish(this, value);
        }
    }
}
