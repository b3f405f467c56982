/*
 * Runs one strive attempt for a broadcast order. start sends the strive request, and each response
 * is parsed and routed by result code to a StriveCallback. Failures, unparseable bodies and WAIT
 * results schedule retryRunnable on the main thread 3000 ms later. The serving flag, the order and
 * the callback are shared by the outer class and its inner receivers, so stop must clear them and
 * cancel pending work. StriveOrderCallback forwards each outcome to a BroadOrderManager and treats
 * any other result as a cancel.
 */
package com.didi.sdk.business.broadorder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.OrderTapInfo;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

public class BroadOrderStriver {

    private static final String LOG_PREFIX = "BroadOrderStriver -> ";

    /**
     * Set by start and read by the receivers, which use it to fill a missing order ID and to
     * attach the order to STRIVED_ORDER results.
     */
    protected BroadOrder order;

    /**
     * Cleared by stop, so a response handled afterwards reaches no callback; each dispatch checks
     * it for null.
     */
    StriveCallback callback;

    /**
     * Handle of the request sent by start, kept so stop can cancel it.
     */
    private Object primaryHandle;

    /**
     * This class does not assign it; stop cancels it when it is set.
     */
    Object secondaryHandle;

    /**
     * Passed to the first strive request; it delegates to its own StriveStatusReceiver, not to
     * statusReceiver below.
     */
    final QueryStatusListener queryStatusListener = new QueryStatusListener();

    final StriveStatusReceiver statusReceiver = new StriveStatusReceiver();

    /**
     * Wall-clock millis of the last query, refreshed on start and on every WAIT response.
     */
    protected long lastQueryTime;

    /**
     * Counts scheduled retries for logging and is incremented before each post.
     */
    protected int retryCount = 0;

    private final Runnable retryRunnable = new StriveStatusTask(this);

    /**
     * True between start and stop; while it is false the receivers drop responses and failures.
     */
    protected boolean serving;


    /**
     * Must run before any response is handled, because the receivers dereference order. It also
     * reports the strive start with the order ID.
     */
    public void start(@NonNull final BroadOrder order, final @NonNull OrderTapInfo orderTapInfo,
                      @NonNull final StriveCallback callback) {
        this.order = order;
        this.callback = callback;
        serving = true;

        markQueryTime();
        primaryHandle = queryStriveStatus(order, orderTapInfo, queryStatusListener);
        SecurityReportService.getInstance().onStriveStart(order.mOid);
    }

    protected Object queryStriveStatus(@NonNull final BroadOrder order, final @NonNull OrderTapInfo orderTapInfo,
                                       BroadOrderStriver.QueryStatusListener queryStatusListener) {
        return BroadOrderRequest.striveOrder(order, orderTapInfo, queryStatusListener);
    }

    /**
     * A second call returns at once. Clearing callback and removing retryRunnable keep a late
     * response or a queued retry from dispatching after stop.
     */
    public void stop() {
        if (!serving) {
            return;
        }
        serving = false;
        callback = null;
        Schedulers.removeTaskFromMainThread(retryRunnable);
        if (primaryHandle != null) {
            BroadOrderRequest.cancelRequest(primaryHandle);
            primaryHandle = null;
        }
        if (secondaryHandle != null) {
            BroadOrderRequest.cancelRequest(secondaryHandle);
            secondaryHandle = null;
        }
    }

    public boolean isServing() {
        return serving;
    }

    private boolean canQuery() {
        return true;
    }

    /**
     * A non-positive delay posts the task at once; a delay of 3000 runs it about 3 s later on the
     * main thread. retryCount rises either way, so after two failures it reads 2.
     */
    private void scheduleQuery(long delayMillis) {
        retryCount += 1;
        log(LOG_PREFIX + "queryOrderStriveStatus retry count: " + retryCount);
        if (delayMillis <= 0) {
            Schedulers.executeOnMainThread(retryRunnable);
        } else {
            Schedulers.executeOnMainThreadDelay(retryRunnable, delayMillis);
        }
    }

    /**
     * QueryStatusListener 用于响应服务器数据。
     */
    protected class QueryStatusListener implements NetListener<String> {

        private final BroadOrderStriver.StriveStatusReceiver statusCallback = new BroadOrderStriver.StriveStatusReceiver();

        @Override
        public void onFailure(String tag, BaseNetResponse err) {
            statusCallback.onFailure(tag, err);
        }

        @Override
        public void onSuccess(String tag, String body) {
            statusCallback.onSuccess(tag, body);
            boolean shouldScheduleNext = statusCallback.result != null && statusCallback.result.getStriveOrderResultCode()
                    == StriveOrderResultCode.WAIT;
            if (shouldScheduleNext) {
                markQueryTime();
            }
        }
    }

    private void markQueryTime() {
        lastQueryTime = System.currentTimeMillis();
    }

    class StriveStatusReceiver implements NetListener<String> {

        protected BroadOrderStriveResult result;

        private StriveStatusReceiver() {}

        @Override
        public void onFailure(String tag, BaseNetResponse err) {
            if (!serving) {
                return;
            }
            log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
            scheduleQuery(3000);
        }

        @Override
        public void onSuccess(String tag, String body) {
            if (!serving) {
                log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }
            Schedulers.removeTaskFromMainThread(retryRunnable);
            result = BroadOrderStriveResult.parse(body);
            if (result == null) {
                log(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (empty result)");
                scheduleQuery(3000);
                return;
            }

            if (TextUtil.isEmpty((CharSequence) result.getOrderID())) {
                result.setOrderID(order.mOid);
            }

            StriveOrderResultCode code = result.getStriveOrderResultCode();
            if (code == StriveOrderResultCode.SUCCESS) {// 抢单成功
                if (callback != null) {
                    callback.onStriveSucceed(result);
                }
            } else if (code == StriveOrderResultCode.STRIVED_ORDER) {// 已经抢过该单
                // The result carries the striver's order into onOrderStrived.
                attachOrder(result);

                if (callback != null) {
                    callback.onOrderStrived(result);
                }
            } else if (code == StriveOrderResultCode.ORDER_CANCEL) {// 订单已经取消了
                if (callback != null) {
                    callback.onOrderCanceled(result);
                }
            } else if (code == StriveOrderResultCode.WAIT) {// 抢单还在排队中
                scheduleQuery(3000);
            } else {// 抢单有结果了但是结果不是想要的结果
                if (callback != null) {
                    callback.onGetOtherStriveResult(result);
                }
            }
        }
    }

    /**
     * Overridable hook, called only for STRIVED_ORDER results and before onOrderStrived.
     */
    protected void attachOrder(BroadOrderStriveResult result) {
        result.setOrder(order);
    }


    /**
     * The receiver calls exactly one of these per handled response, and none for WAIT or
     * unparseable responses.
     */
    public interface StriveCallback {

        void onStriveSucceed(BroadOrderStriveResult result);

        void onOrderStrived(BroadOrderStriveResult result);

        void onOrderCanceled(BroadOrderStriveResult result);

        void onGetOtherStriveResult(BroadOrderStriveResult result);
    }

    public static class StriveOrderCallback implements StriveCallback {

        private static final String LOG_PREFIX = "StriveOrderCallback -> ";

        protected BroadOrderManager manager;

        public StriveOrderCallback(BroadOrderManager or) {
            manager = or;
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onStriveSucceed");
            manager.onStriveSucceed(result);
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderStrived");
            manager.onOrderStrived(result);
        }

        @Override
        public void onOrderCanceled(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onOrderCanceled");
            manager.onOrderCanceled(result);
        }

        @Override
        public void onGetOtherStriveResult(BroadOrderStriveResult result) {
            log(LOG_PREFIX + "onGetOtherStriveResult");
            // Any other outcome is routed through onOrderCanceled, so the manager handles it as a
            // cancelled order and two log lines are written.
            onOrderCanceled(result);
        }
    }

    /**
     * Shared by the outer class and its nested types; writes through ApiLogger.
     */
    static void log(String msg) {
        ApiLogger.getInstance().print(msg);
    }
}
