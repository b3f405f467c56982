/*
 * Drives the fetch of one broadcast order from the server. pullOrder sends a pull request and arms
 * a main-thread timer (15 s if urgent, 1 h otherwise). A pull or status response with errno 0
 * hands the order to the PullListener, and 15011, failures and null pull responses start a status
 * query 3 s later. Any other code reports a strive result. Each callback and the status task first
 * check shouldCancel against the shared OrderCache, so the polling chain stops once the cache is
 * empty or the order is decided. stop() removes the scheduled tasks and cancels whatever request
 * handles are held.
 */
package com.didi.sdk.business.broadorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.tools.NotificationUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.app.AppStateHelper;

/**
 * 广播单抢单推拉
 */
class BroadOrderPuller {
    private static final String LOG_PREFIX = "BroadOrderPuller -> ";
    /**
     * Shared with the owner of this puller: shouldCancel reads it to end the chain, handleNewOrder
     * refreshes it, and the status task reads its order for each query.
     */
    private final OrderCache orderCache;

    private final PullOrderCallback pullCallback = new PullOrderCallback();
    /**
     * A single instance, so every scheduling call and removeTaskFromMainThread in stop() refer to
     * the same Runnable.
     */
    private final StriveStatusTask statusTask = new StriveStatusTask();
    /**
     * Kept as one field rather than a new lambda per call, so stop() can remove the exact Runnable
     * that pullOrder and StriveStatusTask scheduled.
     */
    private final Runnable pullTask = BroadOrderPuller::onPullTimeout;
    private final PullListener listener;

    /**
     * Request handles returned by BroadOrderRequest; non-null means hasPending reports a request.
     * They are cleared only by cancelPending, not when a response arrives.
     */
    private Object pullHandle;
    private Object statusHandle;

    BroadOrderPuller(@NonNull OrderCache orderCache,
                     @NonNull PullListener l) {
        this.orderCache = orderCache;
        listener = l;
    }

    /**
     * Pull order.
     *
     * @param broadOrder BroadOrder to strive
     */
    void pullOrder(@NonNull BroadOrder broadOrder) {
        log(LOG_PREFIX + "handleBroadOrderReceived -> start pull order " + broadOrder.mOid);

        // The handle is kept so stop() or a later status query can cancel this pull through
        // cancelPending.
        pullHandle = BroadOrderRequest.pullOrder(broadOrder, pullCallback);
        // Delay is in milliseconds: urgent orders get 15000 ms (15 s), all others 3600000 ms (1
        // h).
        if (broadOrder.isUrgent()) {
            Schedulers.executeOnceOnMainThreadDelay(pullTask, 15000L);
        } else {
            Schedulers.executeOnceOnMainThreadDelay(pullTask, 3600000L);
        }
    }

    /**
     * Scheduled tasks are removed before the requests are cancelled, so a queued status task
     * cannot fire later and start a new query after the handles were cleared.
     */
    void stop() {
        Schedulers.removeTaskFromMainThread(statusTask);
        Schedulers.removeTaskFromMainThread(pullTask);
        cancelPending();
    }

    /**
     * Hands an order that was already pulled to the listener.
     */
    void notifyPulled(@NonNull BroadOrder order) {
        listener.onOrderPulled(this, order);
    }

    /**
     * @return True if there is a pending pull or query status request now.
     */
    boolean hasPending() {
        // After stop() or cancelPending both handles are null, so this returns false until the
        // next pull or status query is sent.
        return pullHandle != null || statusHandle != null;
    }

    private void cancelPending() {
        if (pullHandle != null) {
            BroadOrderRequest.cancelRequest(pullHandle);
            pullHandle = null;
        }

        if (statusHandle != null) {
            BroadOrderRequest.cancelRequest(statusHandle);
            statusHandle = null;
        }
    }

    /**
     * True when the cache holds no order or the order is already decided. Every network callback
     * and the status task check this first and then schedule nothing, which is how the retry loop
     * ends.
     */
    private boolean shouldCancel() {
        return orderCache.getOrder() == null ||
                orderCache.isOrderDecided();
    }

    private static void log(String msg) {
        ApiLogger.getInstance().log(msg);
    }

    // Runs when the scheduled pull task fires; does nothing.
    private static void onPullTimeout() {
    }

    interface PullListener {
        /**
         * Called when pull success.
         *
         * @param puller Broadcast order puller
         * @param order  Broadcast order
         */
        void onOrderPulled(BroadOrderPuller puller, BroadOrder order);

        /**
         * Compete result notify.
         *
         * @param puller Broadcast order puller
         * @param result {@link BroadOrderStriveResult}
         */
        void onStriveResult(BroadOrderPuller puller, @Nullable BroadOrderStriveResult result);

        void onCanceled();
    }

    private class PullOrderCallback implements NetListener<BroadOrderPullResponse> {

        @Override
        public void onSuccess(String url, BroadOrderPullResponse response) {
            // When cancelled nothing is scheduled, so the chain ends here without calling the
            // listener.
            if (shouldCancel()) {
                log(LOG_PREFIX + "PullOrderRequestCallback onReceiveResponse -> cancel handle. (empty order cache || there is broadorder result)");
            } else if (response != null) {
                handlePullResult(response);
            } else {
                // Return null response, start query striver status.
                Schedulers.executeOnceOnMainThreadDelay(statusTask, 3000L);
            }
        }

        @Override
        public void onFailure(String url, BaseNetResponse error) {
            if (shouldCancel()) {
                log(LOG_PREFIX + "PullOrderRequestCallback onReceiveError -> cancel queryStriveStatus. (empty order cache || there is broadorder result)");
            } else {
                // A failed pull is not retried as a pull; it falls back to polling the strive
                // status 3 s later.
                Schedulers.executeOnceOnMainThreadDelay(statusTask, 3000L);
            }
        }


        private void handlePullResult(@NonNull BroadOrderPullResponse response) {
            int errno = response.errno;
            // Example: errno 15011 schedules another status query and may show a background
            // notice, while 15100 and 15101 apply a record config and report a null result.
            switch (errno) {
                case 0:
                    // Posted to the main thread, where the delayed tasks also run, so the cache
                    // refresh and listener call happen on the same thread.
                    Schedulers.executeOnMainThread(() -> handleNewOrder(response));
                    break;
                case 15011:
                    // Keep query.
                    Schedulers.executeOnceOnMainThreadDelay(statusTask, 3000L);
                    // The notice uses the text of the order currently in the cache, not anything
                    // from this response.
                    showNoticeAboveAndroidO(response);
                    break;
                case 15100:
                    // Handles the response first, then applies the record config, then posts the
                    // dialog; the listener is told right away, before the dialog runs on the main
                    // thread.
                    EndOffHelper.handle(response);
                    OnlineStateManager.getInstance().applyRecordConfig(
                            OnlineStateServiceProvider.RecordConfig.createSource3(response.mEndOffScene));

                    Schedulers.executeOnMainThread(() -> showInterceptPage(response));
                    // The pull path always reports a null result; only the status query path
                    // passes a parsed BroadOrderStriveResult.
                    listener.onStriveResult(BroadOrderPuller.this, null);
                    break;
                case 15101:
                    OnlineStateManager.getInstance().applyRecordConfig(
                            OnlineStateServiceProvider.RecordConfig.createSource3Alt(response.mEndOffScene));

                    listener.onStriveResult(BroadOrderPuller.this, null);
                    break;
                default:
                    log(LOG_PREFIX + "handlePullResult unknown err code: " + response.errno);
                    listener.onStriveResult(BroadOrderPuller.this, null);
                    break;
            }
        }

        private void handleNewOrder(BroadOrderPullResponse response) {
            // The listener and the notice run only when refreshOrder returns true; otherwise the
            // pulled order is dropped without a log.
            if (orderCache.refreshOrder(response.mBroadOrder)) {
                listener.onOrderPulled(BroadOrderPuller.this, response.mBroadOrder);
                showNoticeAboveAndroidO(response);
            }
        }

        private void showInterceptPage(BroadOrderPullResponse response) {
            handleInterceptPage(response);
        }

        /**
         * Gives up, with a log, at the first of: SDK below O, empty cache, app in foreground, app
         * able to resume from background, or empty play text. TTS is spoken only when the order
         * asks for it, but the notice is shown either way.
         */
        private void showNoticeAboveAndroidO(@NonNull BroadOrderPullResponse response) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                log(LOG_PREFIX + "cancel showNoticeAboveAndroidO. (low sys version)");
                return;
            }

            if (orderCache.getOrder() == null) {
                log(LOG_PREFIX + "cancel showNoticeAboveAndroidO. (empty order cache)");
                return;
            }

            Context c = ContextProviderService.getInstance().getContext();
            if (AppStateHelper.isForeground(c)) {
                log(LOG_PREFIX + "cancel showNoticeAboveAndroidO. (app run on foreground)");
                return;
            }

            if (AppStateHelper.canResumeFromBackground(c)) {
                log(LOG_PREFIX + "cancel showNoticeAboveAndroidO. (can resume app from background)");
                return;
            }

            BroadOrder broadOrder = orderCache.getOrder();

            String ttsMsg = broadOrder.mPlayTxt;
            if (TextUtil.isEmpty(ttsMsg)) {
                log(LOG_PREFIX + "cancel showNoticeAboveAndroidO. (empty tts msg)");
                return;
            }
            if (broadOrder.shouldPlayTts()) {
                TtsService.getInstance().speak(ttsMsg, 4);
            }
            showNotice(ttsMsg);
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        private void showNotice(String msg) {
            String notice = ContextProviderService.getInstance().getContext()
                    .getString(R.string.push_notification_bg_notice, msg,
                            AppInfoService.getInstance().getAppName()
                    );

            Intent intent = new Intent("android.intent.action.notify")
                    .addCategory("android.intent.category.notify")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            NotificationUtil.Config notifyConfig = new NotificationUtil
                    .Config(notice, true, 0, 1, intent);
            // The id is the current time in milliseconds cast to int, so notices posted at
            // different moments normally get different ids and do not replace one another.
            NotificationUtil.notify((int) (System.currentTimeMillis()),
                    NotificationUtil.build(notifyConfig));
        }
    }

    private void handleInterceptPage(BroadOrderPullResponse response) {
        // When the server sent no dialog, a default one is built from errmsg (or a default text
        // when errmsg is empty) with one dismissing button, and it is stored back on the response.
        if (response.mInterceptPageInfo == null) {
            Resources res = ContextProviderService.getInstance().getContext().getResources();

            final String errmsg;
            if (!TextUtils.isEmpty(response.errmsg)) {
                errmsg = response.errmsg;
            } else {
                errmsg = res.getString(R.string.driver_sdk_end_off_default_content);
            }
            response.mInterceptPageInfo =
                    new DialogServiceProvider.DialogInfo.Builder()
                            .setTitle(res.getString(R.string.driver_sdk_end_off_notice))
                            .setContent(errmsg)
                            .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setText(res.getString(R.string.i_know))
                                    .setDismissOnClick(true)
                                    .setType(2)
                                    .build())
                            .build();
        }

        DialogHelper.getInstance().showDialog(ContextProviderService.getInstance().getTopActivity(), response.mInterceptPageInfo);
    }

    private class StriveStatusTask implements Runnable {
        private final QueryStatusCallback statusCallback = new QueryStatusCallback();

        @Override
        public void run() {
            // The run can be queued 3 s before it fires, so the cache is checked again here rather
            // than trusting the state at scheduling time.
            if (shouldCancel()) {
                log(LOG_PREFIX + "cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }

            log(LOG_PREFIX + "StriveStatusTask run");
            // Cancels both the outstanding pull and any earlier status query, so statusHandle
            // below is the only request still tracked.
            cancelPending();

            BroadOrder order = orderCache.getOrder();
            // order is non-null here because shouldCancel just returned false.
            statusHandle = BroadOrderRequest.queryStriveStatus(order, statusCallback);

            // Each status query re-arms the 15 s timer for urgent orders; non-urgent orders keep
            // the timer set by pullOrder.
            if (order.isUrgent()) {
                Schedulers.executeOnceOnMainThreadDelay(pullTask, 15000L);
            }
        }
    }

    private class QueryStatusCallback implements NetListener<String> {
        @Override
        public void onSuccess(String url, String response) {
            if (shouldCancel()) {
                log(LOG_PREFIX + "cancel handle QueryStriveStatusCallback response. (empty order cache || there is broadorder result)");
                return;
            }

            log(LOG_PREFIX + "QueryStriveStatusCallback onReceiveResponse");
            // errno 0 treats the cached order as pulled, 15011 polls again in 3 s, and any other
            // value goes to the listener as the final strive result.
            BroadOrderStriveResult result = BroadOrderStriveResult.parse(response);
            switch (result.errno) {
                case 0:
                    listener.onOrderPulled(BroadOrderPuller.this, orderCache.getOrder());
                    break;
                case 15011:
                    Schedulers.executeOnceOnMainThreadDelay(statusTask, 3000L);
                    break;
                default:
                    listener.onStriveResult(BroadOrderPuller.this, result);
                    break;
            }
        }

        @Override
        public void onFailure(String url, BaseNetResponse error) {
            if (shouldCancel()) {
                log(LOG_PREFIX + "QueryStriveStatusCallback onReceiveError -> cancel queryStriveStatus. (empty order cache || there is broadorder result)");
            } else {
                // Failed status queries retry every 3 s with no limit, until shouldCancel becomes
                // true or stop() removes the task.
                Schedulers.executeOnceOnMainThreadDelay(statusTask, 3000L);
            }
        }
    }
}
