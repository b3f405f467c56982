/*
 * Runs one grab request for an order and turns its answer into one of six StriveCallback outcomes.
 * startStrive stores the order and callback, sets serving, and sends the request through the given
 * StriveRequester, with RetryCallback taking the answer. A WAIT answer or a failure posts
 * StriveStatusPoller to the main thread after 3000 ms. The poller sends a status query answered by
 * queryListener, and this repeats until a final code arrives or stopStrive runs. serving gates
 * every response: after stopStrive, late responses are ignored and the callback is null.
 */
package com.didi.sdk.business.orderselector.fiveoiwejuas;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.business.orderselector.constants.ErrorCode;
import com.didi.sdk.business.orderselector.constants.OperationType;
import com.didi.sdk.business.orderselector.constants.RequestScene;
import com.didi.sdk.business.orderselector.model.GrabRequest;
import com.didi.sdk.business.orderselector.model.RequestEnv;
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * 功能：抢派单实现类
 */
public class SelectableOrderStriver {

    /**
     * True from startStrive until stopStrive. Both listeners ignore responses while it is false,
     * and a second stopStrive does nothing.
     */
    protected boolean serving;

    /**
     * Counts scheduled status queries for logging over the instance's lifetime.
     */
    protected int retryCount = 0;

    /**
     * Set at startStrive and set again when the first answer is WAIT.
     */
    protected long startTimeMillis;

    private final RetryCallback retryCallback = new RetryCallback();

    /**
     * Nulled by stopStrive, so each delivery checks it first.
     */
    private StriveCallback callback;

    /**
     * Handle of the initial grab request, kept so stopStrive can cancel it.
     */
    private Object striveHandle;

    /**
     * Package-visible so StriveStatusPoller can pass it to the status query; it receives every
     * poll response.
     */
    final QueryListener queryListener = new QueryListener();

    protected BroadOrder broadOrder;

    /**
     * Written by StriveStatusPoller with the latest status query, so stopStrive can cancel it.
     */
    Object queryHandle;

    private static final String LOG_TAG = "SelectableOrderStriver -> ";

    /**
     * A single Runnable instance, so removeTaskFromMainThread is given the same object that was
     * posted.
     */
    private final Runnable queryRunnable = new StriveStatusPoller(this);

    public void startStrive(@NonNull BroadOrder broadOrder,
                            @NonNull GrabRequest grabRequest,
                            StriveRequester requester,
                            @NonNull StriveCallback callback) {
        // State is set before the request goes out, so any response finds serving true and the
        // callback in place.
        this.broadOrder = broadOrder;
        this.callback = callback;
        this.serving = true;

        recordStartTime();
        striveHandle = requester.strive(broadOrder.mOid, broadOrder.mPushToken,
                grabRequest, broadOrder.isGrabFromDmcMsg, retryCallback);

        //安全相关
        SecurityReportService.getInstance().onStriveStart(broadOrder.mOid);
    }

    public void stopStrive() {
        // Repeat calls return here, so each cancel below runs once per startStrive.
        if (!serving) {
            return;
        }
        serving = false;
        callback = null;
        // Drops a pending poll so no new status query starts after stopping.
        Schedulers.removeTaskFromMainThread(queryRunnable);

        if (striveHandle != null) {
            BroadOrderRequest.cancelRequest(striveHandle);
            striveHandle = null;
        }

        if (queryHandle != null) {
            BroadOrderRequest.cancelRequest(queryHandle);
            queryHandle = null;
        }
    }

    public boolean isServing() {
        return serving;
    }

    private void scheduleRetry(long delay) {
        retryCount += 1;
        ApiLogger.getInstance().log(LOG_TAG + "queryOrderStriveStatus retry count: " + retryCount);
        // A delay of 0 or less posts at once; both callers pass 3000 ms.
        if (delay <= 0) {
            Schedulers.executeOnMainThread(queryRunnable);
        } else {
            Schedulers.executeOnMainThreadDelay(queryRunnable, delay);
        }
    }

    private void recordStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Handles the initial grab response with its own QueryListener, separate from queryListener.
     * On a WAIT answer it restarts startTimeMillis from that answer.
     */
    protected class RetryCallback implements NetListener<String> {

        private final QueryListener queryCallback = new QueryListener();

        @Override
        public void onFailure(String url, BaseNetResponse error) {
            queryCallback.onFailure(url, error);
        }

        @Override
        public void onSuccess(String url, String responseData) {
            queryCallback.onSuccess(url, responseData);
            final SelectableOrderGrabResult result = queryCallback.result;
            // Reads the result that the listener last parsed.
            if (result != null && result.resultCode == StriveOrderResultCode.WAIT) {
                recordStartTime();
            }
        }
    }

    /**
     * Decodes grab and status responses alike: maps the result code to one callback, or schedules
     * the next poll on WAIT or failure.
     */
    private class QueryListener implements NetListener<String> {

        protected SelectableOrderGrabResult result;

        @Override
        public void onFailure(String url, BaseNetResponse error) {
            if (!serving) {
                return;
            }
            ApiLogger.getInstance().log(LOG_TAG + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
            // A failed request is followed up by a status query after 3000 ms; the grab itself is
            // not resent.
            scheduleRetry(3000);
        }

        @Override
        public void onSuccess(String url, String responseData) {
            if (!serving) {
                ApiLogger.getInstance().log(LOG_TAG + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }
            // Clears any scheduled poll first, so at most one stays queued once WAIT below posts a
            // fresh one.
            Schedulers.removeTaskFromMainThread(queryRunnable);

            result = SelectableOrderGrabResult.parseFromStriveRequest(responseData);

            // A response without an order id gets the grabbed order's id, so callbacks and the
            // security report still receive one.
            if (TextUtil.isEmpty(result.getOrderID())) {
                result.setOrderID(broadOrder.mOid);
            }

            // For example, SUCCESS reports to the security service and calls onStriveSucceed,
            // while WAIT calls no callback and polls again in 3000 ms.
            StriveOrderResultCode resultCode = result.getStriveOrderResultCode();

            if (resultCode == StriveOrderResultCode.SUCCESS) {
                SecurityReportService.getInstance().onStriveSucceed(result.getOrderID());
                if (callback != null) {
                    callback.onStriveSucceed(result);
                }
            } else if (resultCode == StriveOrderResultCode.STRIVED_ORDER) {
                if (callback != null) {
                    callback.onOrderStrived(result);
                }
            } else if (resultCode == StriveOrderResultCode.ORDER_CANCEL) {
                if (callback != null) {
                    callback.onOrderCanceled(result);
                }
            } else if (resultCode == StriveOrderResultCode.WAIT) {
                scheduleRetry(3000);
            } else {
                // Other codes are read by errno: DISALLOW with data goes to onDisallow;
                // START_OFF_INTERCEPT also needs an online status response; all else, including
                // those codes without data, goes to onGetOtherStriveResult.
                int errorCode = result.errno;
                SelectableOrderGrabResult.Data data = result.getData();

                // Both error callbacks get a fixed REFRESH_MANUAL and GRAB_ORDER environment,
                // whatever started the grab.
                RequestEnv operation = new RequestEnv(
                        RequestScene.REFRESH_MANUAL,
                        OperationType.GRAB_ORDER);

                if (errorCode == ErrorCode.DISALLOW.getCode() && data != null) {
                    if (callback != null) {
                        callback.onDisallow(operation, data);
                    }
                } else if (errorCode == ErrorCode.START_OFF_INTERCEPT.getCode()
                        && data != null
                        && data.getOnlineStatusResponse() != null) {
                    if (callback != null) {
                        callback.onStartOffIntercept(operation, data.getOnlineStatusResponse());
                    }
                } else if (callback != null) {
                    callback.onGetOtherStriveResult(result);
                }
            }
        }
    }

    /**
     * One of these is called per final response while serving; WAIT answers and request failures
     * call none.
     */
    public interface StriveCallback {

        /**
         * @param result 抢单成功
         */
        void onStriveSucceed(@NonNull SelectableOrderGrabResult result);

        /**
         * @param result 抢单结果
         */
        void onOrderStrived(@NonNull SelectableOrderGrabResult result);

        /**
         * 订单取消
         *
         * @param result 抢单结果
         */
        void onOrderCanceled(@NonNull SelectableOrderGrabResult result);

        /**
         * 抢单失败
         */
        void onDisallow(RequestEnv operation, @NonNull SelectableOrderGrabResult.Data data);

        /**
         * 订单开始送乘客被拦截
         *
         * @param resp 接口数据
         */
        void onStartOffIntercept(RequestEnv operation, @NonNull OnlineStateServiceProvider.SetOnlineStatusResponse resp);

        /**
         * 其他抢单结果回调
         *
         * @param result 抢单结果
         */
        void onGetOtherStriveResult(@NonNull SelectableOrderGrabResult result);

    }
}
