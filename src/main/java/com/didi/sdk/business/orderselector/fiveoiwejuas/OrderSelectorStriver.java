/*
 * Wraps the base grab flow so that only one order is grabbed at a time, and merges results from
 * two sources: the base class's network callbacks, through StriveCallbackAdapter, and LiveData
 * results published by the shared broad-order hub. startStrive refuses when the hub already holds
 * a grabbing order or the network is down; otherwise it records the order here and in the hub,
 * then starts the base request. Whichever source reports first calls the Listener and then
 * performOnGrabFinish, which stops the request and clears both records. Finishing also removes the
 * LiveData observers, so subscribeLive must run again before the LiveData path delivers for a
 * later grab.
 */
package com.didi.sdk.business.orderselector.fiveoiwejuas;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.broadorder.BroadOrderHub;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.orderselector.model.GrabRequest;
import com.didi.sdk.business.orderselector.model.RequestEnv;
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.util.NetworkUtil;

public class OrderSelectorStriver extends SelectableOrderStriver {

    /**
     * Caller-side outcomes of a grab. onStartStrive, onNetworkUnavailable and
     * onGrabbingOrderConflict come from startStrive; every other method here is followed by
     * performOnGrabFinish.
     */
    public interface Listener {

        void onStartStrive(BroadOrder order);

        // stop
        void onStriveSucceed(BroadOrder order,
                             SelectableOrderGrabResult result);

        void onOrderStriveResult(SelectableOrderGrabResult result);

        void onStartOffIntercept(RequestEnv operation, OnlineStateServiceProvider.SetOnlineStatusResponse resp);

        void onDisallow(RequestEnv operation, SelectableOrderGrabResult.Data data);

        void onOrderStrived(SelectableOrderGrabResult result);

        // stop
        void onGetOtherStriveResult(SelectableOrderGrabResult result);

        void onNetworkUnavailable();

        void onGrabbingOrderConflict(BroadOrder fromOrder, BroadOrder toOrder);
    }

    /**
     * Hub reached through the BroadOrderManager singleton; its grabbing order is the lock that
     * startStrive checks and that performOnGrabStart and performOnGrabFinish set and clear.
     */
    private final BroadOrderHub broadOrderManager =
            BroadOrderManager.getInstance().getBroadOrderHub();

    /**
     * Order being grabbed; set only between performOnGrabStart and performOnGrabFinish. Result
     * handlers that find it null drop the result.
     */
    private BroadOrder currentOrder;

    private final Listener listener;

    /**
     * Passed to the base class as its callback, so base results reach the Listener through this
     * adapter.
     */
    private final StriveCallback striveCallback
            = new StriveCallbackAdapter();

    /**
     * Owner the LiveData observers were registered with, kept so releaseLiveSubscriptions removes
     * exactly those observers; null when none are registered.
     */
    private LifecycleOwner lifecycleOwner;

    private static final String LOG_TAG = "OrderSelectorStriver -> ";

    public OrderSelectorStriver(Listener listener) {
        this.listener = listener;
    }

    public void subscribeLive(@NonNull LifecycleOwner lifecycleOwner) {
        // Calls the base stopStrive, not the override, so no release is posted to the main thread
        // that could run after the new observers below are added and remove them. currentOrder and
        // the hub's grabbing order are left unchanged.
        super.stopStrive();
        releaseLiveSubscriptions();
        this.lifecycleOwner = lifecycleOwner;

        // 抢单结果 - 报名成功
        broadOrderManager.getStriveSucceedLiveData().observe(lifecycleOwner, result -> onLiveStriveSucceed(result));
        // 抢单结果 - 订单已取消
        broadOrderManager.getOrderCanceledLiveData().observe(lifecycleOwner, result -> onLiveOrderCanceled(result));
        // 抢单结果 - 乘客取消
        broadOrderManager.getPsgCancelledLiveData().observe(lifecycleOwner, result -> onLiveOrderCanceledFromPush(result));
        // 抢单结果 - 报名失败 - 当前订单被抢
        broadOrderManager.getOrderStrivedLiveData().observe(lifecycleOwner, result -> onLiveOrderStrived(result));
        // 抢单结果 - 报名失败 - 其他
        broadOrderManager.getStriveFailedLiveData().observe(lifecycleOwner, result -> onLiveStrivedFailed(result));
    }

    /**
     * A LiveData hands its last value to a new observer, so a stale result replayed before
     * startStrive meets a null currentOrder here and is dropped.
     */
    private void onLiveStriveSucceed(BroadOrderStriveResult bossResult) {
        if (bossResult == null || currentOrder == null) {
            return;
        }

        ApiLogger.getInstance().log(LOG_TAG, "liveResultStriveSucceed");
        SelectableOrderGrabResult striveResult = SelectableOrderGrabResult.parseFrom(bossResult);
        listener.onStriveSucceed(currentOrder, striveResult);
        performOnGrabFinish();
    }

    private void onLiveOrderCanceled(BroadOrderStriveResult bossResult) {
        if (bossResult == null || currentOrder == null) {
            return;
        }

        ApiLogger.getInstance().log(LOG_TAG, "liveResultOrderCanceledFromApi");
        SelectableOrderGrabResult striveResult = SelectableOrderGrabResult.parseFrom(bossResult);
        // A cancel reported through the API goes to onOrderStrived after
        // ensureTipsInfoNoEmptyForPsgCancel; the strived and failed LiveData results go to
        // onOrderStriveResult instead.
        listener.onOrderStrived(striveResult.ensureTipsInfoNoEmptyForPsgCancel());
        performOnGrabFinish();
    }

    private void onLiveOrderCanceledFromPush(BroadOrderResultCancelled psgCancelledPushData) {
        if (psgCancelledPushData == null || currentOrder == null) {
            return;
        }

        ApiLogger.getInstance().log(LOG_TAG, "liveResultOrderCanceledFromPush");
        SelectableOrderGrabResult striveResult = SelectableOrderGrabResult.parseFromPsgCancelledPush(psgCancelledPushData);
        // The push names the cancelled order: another order's cancel leaves this grab running.
        if (!TextUtils.equals(striveResult.getOrderID(), currentOrder.mOid)) {
            return;
        }
        listener.onOrderStrived(striveResult.ensureTipsInfoNoEmptyForPsgCancel());
        performOnGrabFinish();
    }

    /**
     * Handled the same way as onLiveStrivedFailed: the same tips fill, the same listener method,
     * then finish.
     */
    private void onLiveOrderStrived(BroadOrderStriveResult bossResult) {
        if (bossResult == null || currentOrder == null) {
            return;
        }

        ApiLogger.getInstance().log(LOG_TAG, "liveResultOrderStrived");
        SelectableOrderGrabResult striveResult
                = SelectableOrderGrabResult.parseFrom(bossResult).ensureTipsInfoNoEmptyForOrderStriven();
        listener.onOrderStriveResult(striveResult);
        performOnGrabFinish();
    }

    private void onLiveStrivedFailed(BroadOrderStriveResult bossResult) {
        if (bossResult == null || currentOrder == null) {
            return;
        }

        ApiLogger.getInstance().log(LOG_TAG, "liveResultStrivedFailed");
        SelectableOrderGrabResult striveResult
                = SelectableOrderGrabResult.parseFrom(bossResult).ensureTipsInfoNoEmptyForOrderStriven();
        listener.onOrderStriveResult(striveResult);
        performOnGrabFinish();
    }

    @Override
    public void startStrive(@NonNull BroadOrder broadOrder,
                            @NonNull GrabRequest grabRequest,
                            StriveRequester requester,
                            @Nullable StriveCallback nullableCallback) {
        ApiLogger.getInstance().log(LOG_TAG, "startStrive");
        // The hub allows one grabbing order at a time: if one is set, the listener gets both the
        // held order and the new one, and no request starts.
        if (broadOrderManager.getGrabbingOrder() != null) {
            listener.onGrabbingOrderConflict(broadOrderManager.getGrabbingOrder(), broadOrder);
            return;
        }
        // Without a network, nothing is recorded and no request is sent, so the hub lock stays
        // free.
        boolean connected = NetworkUtil.isNetworkAvailable(ContextProviderService.getInstance().getContext());
        if (!connected) {
            listener.onNetworkUnavailable();
            return;
        }
        // Flags the order as started from this selector before the listener and the hub see it.
        broadOrder.isFromHhOrderSelector = true;
        listener.onStartStrive(broadOrder);
        // Sets currentOrder before the base request starts, so results from either source pass the
        // null checks.
        performOnGrabStart(broadOrder);
        // striveCallback, not nullableCallback, is what the base class calls back.
        super.startStrive(broadOrder, grabRequest, requester, striveCallback);
    }

    private void performOnGrabStart(BroadOrder broadOrder) {
        ApiLogger.getInstance().log(LOG_TAG, "performOnGrabStart");
        // Assigns currentOrder and stores the same order as the hub's grabbing order in one step.
        broadOrderManager.setGrabbingOrder(currentOrder = broadOrder);
    }

    private void performOnGrabFinish() {
        ApiLogger.getInstance().log(LOG_TAG, "performOnGrabFinish");
        // Stopping first cancels the request and any pending poll before the state is cleared;
        // clearing the hub lock afterwards lets the next startStrive pass the conflict check.
        stopStrive();
        currentOrder = null;
        broadOrderManager.clearGrabbingOrder();
    }

    @Override
    public void stopStrive() {
        super.stopStrive();
        ApiLogger.getInstance().log(LOG_TAG, "stopStrive");
        // Posted to the main thread because LiveData removeObservers must run there. This runs
        // even when the base stop returned early because nothing was serving.
        Schedulers.executeOnceOnMainThread(this::releaseLiveSubscriptions);
    }

    private void releaseLiveSubscriptions() {
        if (lifecycleOwner != null) {
            broadOrderManager.getStriveSucceedLiveData().removeObservers(lifecycleOwner);
            broadOrderManager.getOrderCanceledLiveData().removeObservers(lifecycleOwner);
            broadOrderManager.getPsgCancelledLiveData().removeObservers(lifecycleOwner);
            broadOrderManager.getOrderStrivedLiveData().removeObservers(lifecycleOwner);
            broadOrderManager.getStriveFailedLiveData().removeObservers(lifecycleOwner);
            lifecycleOwner = null;
        }
    }

    /**
     * Forwards base-class results to the Listener, then finishes the grab. Four handlers act only
     * while currentOrder is set; onDisallow and onStartOffIntercept forward and finish in every
     * case.
     */
    private class StriveCallbackAdapter implements StriveCallback {

        private static final String LOG_PREFIX = "StriveOrderCallback -> ";

        @Override
        public void onStriveSucceed(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                ApiLogger.getInstance().log(LOG_PREFIX + "onStriveSucceed");
                listener.onStriveSucceed(currentOrder, result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderStrived(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                ApiLogger.getInstance().log(LOG_PREFIX + "onOrderStrived");
                // A STRIVED_ORDER result from the request goes to onOrderStriveResult, the same
                // method the strived and failed LiveData results use.
                listener.onOrderStriveResult(result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderCanceled(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                ApiLogger.getInstance().log(LOG_PREFIX + "onOrderCanceled");
                // A cancel result is forwarded as onOrderStrived, as on the LiveData cancel paths.
                listener.onOrderStrived(result);
                performOnGrabFinish();
            }
        }

        @Override
        public void onDisallow(RequestEnv operation, @NonNull SelectableOrderGrabResult.Data data) {
            ApiLogger.getInstance().log(LOG_PREFIX + "onDisallow");
            listener.onDisallow(operation, data);
            performOnGrabFinish();
        }

        @Override
        public void onStartOffIntercept(RequestEnv operation, @NonNull OnlineStateServiceProvider.SetOnlineStatusResponse resp) {
            ApiLogger.getInstance().log(LOG_PREFIX + "onStartOffIntercept");
            listener.onStartOffIntercept(operation, resp);
            performOnGrabFinish();
        }

        @Override
        public void onGetOtherStriveResult(@NonNull SelectableOrderGrabResult result) {
            if (currentOrder != null) {
                ApiLogger.getInstance().log(LOG_PREFIX + "onGetOtherStriveResult");
                listener.onGetOtherStriveResult(result);
                performOnGrabFinish();
            }
        }
    }
}
