/*
 * Coordinates broadcast orders through one instance that is created eagerly. A new order is first
 * reported to the dispatch server by sendOrderFilter. Unless BroadOrderFilter drops it, the order
 * then becomes the hub's current order and BroadOrderPuller pulls it. PullerCallback brings a
 * pulled order back on the main thread to notifyOrderPullSucceed, which either hands it to
 * TopSpeedProcessor or shows its card and speaks it. Grab, cancel and fail results reach the hub,
 * whose observers stop any pending pull and clear the cache. The hub, the puller, orderShowing and
 * retry are the state these paths share.
 */
package com.didi.sdk.business.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.AppStateService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.SpeechService;
import com.didi.sdk.business.api.broadorder.OrderAcceptance;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.broadorder.info.OrderInfo;
import com.didi.sdk.business.api.fiveoiwejuas.MessageBusProxy;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.broadorder.fiveywucahl.BroadOrderFilter;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.OrderTapInfo;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;
import com.didi.sdk.foundation.protobuf.DispatchMessageType;
import com.didi.sdk.foundation.protobuf.DriverBroadcastOrderExtraInfo;
import com.didi.sdk.foundation.protobuf.DriverFilterOrderReq;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.tools.NotificationUtil;
import com.didi.sdk.foundation.tools.ScreenUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import java.math.BigInteger;

import okio.ByteString;

public class BroadOrderManager {

    public interface StriveListener {
        void onSuccess();

        void onFail();
    }

    /**
     * 抢单成功广播的 action
     */
    public static final String ACTION_STRIVE_SUCCESS = AppInfoService.getInstance().getPackageName() + ".action_strive_success";

    public static final String ACTION_SERIAL_VIEW_SHOW = "action_serial_view_show";
    public static final String PARAM_SERIAL_BROAD_ORDER = "param_serial_broad_order";
    public static final String ACTION_SERIAL_VIEW_HIDE = "action_serial_view_hide";

    private static final String TAG = "BroadOrderManager -> ";

    /**
     * Must stay declared above broadOrderHub, because the hub's constructor takes it during field
     * initialisation.
     */
    private final LastStriveTimeStore lastStriveTimeStore = new LastStriveTimeStore();
    final BroadOrderHub broadOrderHub = new BroadOrderHub(lastStriveTimeStore);
    /**
     * PullerCallback keeps this manager and reaches back into its puller and hub on every puller
     * event.
     */
    final BroadOrderPuller puller = new BroadOrderPuller(broadOrderHub, new PullerCallback(this));
    boolean enabled = true;//设置开关
    /**
     * Set while a serving dialog holds an order back; BroadOrderCallback pulls it once the dialog
     * is gone.
     */
    boolean pendingPull;
    /**
     * onNewOrder consults it to decide whether an order is dropped before it becomes current and
     * is pulled.
     */
    private final BroadOrderFilter orderFilter = new BroadOrderFilter();

    private final TopSpeedProcessor topSpeedProcessor = new TopSpeedProcessor(broadOrderHub);

    /** The hub's store: the order whose card is on screen, saved while it shows. */
    final KVStorageServiceProvider.Storage localStore = broadOrderHub.localStore;

    /** Grabs the order of the card the driver tapped. */
    private final BroadOrderStriver striver = new BroadOrderStriver();

    /** True from a card's showing until the driver or a result closes it (not its page). */
    private boolean orderShowing;

    /** The status query of an order shown again, while it is asked. */
    private BroadOrderRetry retry;

    /**
     * 抢单相关消息监听
     */
    private BroadOrderManager() {
        // The hub's results are observed once, when INSTANCE is built at class load. The three
        // handlers below share one rule: a result resets things only while a pull is pending.
        broadOrderHub.getLiveResult().observe(new StriveResultObserver(broadOrderHub));

        broadOrderHub.getCancelledResult().observe(this::onCancelledFromPush);
        broadOrderHub.getStrivedResult().observe(this::onStriveSucceeded);
        broadOrderHub.getStriveFailedResult().observe(this::onStrivedFailed);

        // The singleton is held in a static final field, so these listeners stay registered for
        // the life of the process.
        DriverInfoService.getInstance().addLoginStateChangedListener(new BroadOrderModuleListener(this));
        AppStateService.getInstance().addForegroundStateChangeListener(new BroadOrderRecovery());
    }

    /**
     * push推送的订单取消消息，处于拉取中状态时重置拉取并清除缓存
     */
    private void onCancelledFromPush(BroadOrderResultCancelled cancelled) {
        // A null result, or no pending pull, leaves everything as it is. Otherwise the puller is
        // stopped before the cache is cleared.
        if(cancelled != null && puller.hasPending()) {
            ApiLogger.getInstance().logWithTag(TAG, "LiveResultOrderCanceledFromPush received && is pulling order-> reset puller && clear cache");
            puller.stop();
            broadOrderHub.clearCache();
        }
    }

    /**
     * 抢单成功，如果处于拉取中状态，立即取消
     */
    private void onStriveSucceeded(BroadOrderStriveResult result) {
        // The same reset as for a pushed cancel, applied here to a won grab that arrives while a
        // pull is pending.
        if (result != null && puller.hasPending()) {
            ApiLogger.getInstance().logWithTag(TAG, "LiveResultOrderStrived received && is pulling order-> reset puller && clear cache");
            puller.stop();
            broadOrderHub.clearCache();
        }
    }

    /**
     * 抢单失败，处于拉取中状态，立即取消
     */
    private void onStrivedFailed(BroadOrderStriveResult result) {
        // The same reset again, applied here to a failed grab.
        if (result != null && puller.hasPending()) {
            ApiLogger.getInstance().logWithTag(TAG, "LiveResultStrivedFailed received && is pulling order-> reset puller && clear cache");
            puller.stop();
            broadOrderHub.clearCache();
        }
    }

    /**
     * Created after ACTION_STRIVE_SUCCESS, because static fields initialise in textual order. The
     * constructor registers every listener at this point.
     */
    private static final BroadOrderManager INSTANCE = new BroadOrderManager();

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * onNewOrder sets the current order only for orders the filter keeps, so a filtered order
     * never counts here.
     */
    public boolean hasCurrentOrder() {
        return broadOrderHub.getCurrentOrder() != null;
    }

    public boolean isPulling() {
        // True only when an order is held and its pull is still pending.
        return hasCurrentOrder() && puller.hasPending();
    }

    /**
     * 获取上次成功抢单缓存的时间
     */
    public long getCacheTime() {
        return lastStriveTimeStore.getSuccessTime();
    }

    /**
     * 当前页面是否允许广播订单
     *
     * @param acitivty 如果是一个独立页面需要关闭抢单，请设置BroadOrderServiceProvider
     * @return true 允许 false 不允许
     */
    public boolean isAllowedOn(Activity acitivty) {
        // With no activity there is no page that could refuse, so orders are allowed.
        if (acitivty == null) {
            return true;
        }

        // A page that implements OrderAcceptance decides for itself, and this is checked before
        // any annotation the page also carries.
        if (acitivty instanceof OrderAcceptance) {
            return ((OrderAcceptance) acitivty).isAccepted();
        }
        // Otherwise the class's OrderFilter annotation decides. Policy DISCARD refuses orders and
        // any other policy allows them, so a page annotated DISCARD makes this return false.
        if (acitivty.getClass().isAnnotationPresent(BroadOrderServiceProvider.OrderFilter.class)) {
            BroadOrderServiceProvider.OrderFilter provider =
                    acitivty.getClass().getAnnotation(BroadOrderServiceProvider.OrderFilter.class);
            return BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD == provider.policy() ? false : true;
        }
        return true;
    }

    /**
     * Reports an order as a filter event of the given type and returns whatever
     * MessageBusProxy.send returns. It returns null and sends nothing when the order has no id, or
     * when the account has no phone or token.
     */
    public BigInteger sendOrderFilter(final OrderInfo info, int type) {
        if (info == null || TextUtil.isEmpty(info.getOid())) {
            return null;
        }

        final String oid = info.getOid();
        final String phone = AccountService.getInstance().getPhone();
        final String token = AccountService.getInstance().getToken();
        if (TextUtil.isEmpty(oid) || TextUtil.isEmpty(phone) || TextUtil.isEmpty(token)) {
            return null;
        }

        DriverFilterOrderReq.LastFilter.Builder lastBuilder = new DriverFilterOrderReq.LastFilter.Builder();
        lastBuilder.order_id(oid);
        lastBuilder.filter_type(type);
        lastBuilder.broadcast_type(info.getBroadcastType());
        lastBuilder.history_num(info.getHistoryNum());

        // The event carries the class name of the page that was on top when it was sent, or an
        // empty name when no top activity is known.
        Activity topActivity = ContextProviderService.getInstance().getTopActivity();
        if (topActivity != null) {
            lastBuilder.current_page(topActivity.getLocalClassName());
        } else {
            lastBuilder.current_page("");
        }

        ApiLogger.getInstance().log("Order Filter type:" + type + ":" + oid + ":" + lastBuilder.current_page);

        // send_info carries an extra-info message built with no fields set, serialised to bytes.
        byte[] data = new DriverBroadcastOrderExtraInfo.Builder().build().toByteArray();
        lastBuilder.send_info(ByteString.of(data, 0, data.length));

        DriverFilterOrderReq.Builder builder = new DriverFilterOrderReq.Builder();
        builder.phone(phone);
        builder.token(token);
        builder.push_token(info.getPushToken());
        builder.lastFilter(lastBuilder.build());

        DriverFilterOrderReq data_pb = builder.build();

        // The request is wrapped twice: its bytes become the payload of a BinaryMsg tagged with
        // the filter-request dispatch type, and that message's bytes are what the bus sends.
        BinaryMsg.Builder binaryBuilder = new BinaryMsg.Builder();
        data = data_pb.toByteArray();

        binaryBuilder.payload(ByteString.of(data, 0, data.length));
        binaryBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverFilterOrderReq.getValue());

        BinaryMsg bMsg = binaryBuilder.build();
        data = bMsg.toByteArray();
        if (data != null) {
            // The message is sent as kMsgTypeDispatchSvrNoRspReq. The caller gets the bus's return
            // value, and nothing here waits for a reply.
            int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
            return MessageBusProxy.getInstance().send(msgType, data);
        }

        return null;
    }

    @NonNull
    public BroadOrderHub getBroadOrderHub() {
        return broadOrderHub;
    }

    /** The order cache the recovery reads: the hub. */
    @NonNull
    public BroadOrderHub getOrderCache() {
        return broadOrderHub;
    }

    /** True while an order's card is on screen, or was when its page went away. */
    public boolean isOrderShowing() {
        return orderShowing;
    }

    /**
     * Marks the card as showing and queues an OrderSaveTask that keeps the order in the store
     * while it shows. onOrderCardClosed queues the removal through the same
     * Schedulers.executeSequencely.
     */
    void onOrderCardShown(@NonNull BroadOrder order) {
        orderShowing = true;
        Schedulers.executeSequencely(new OrderSaveTask(this, order));
    }

    /** The driver closed the card, or the order was decided. */
    public void onOrderCardClosed(@NonNull BroadOrder order) {
        // Clears the showing flag and queues a StoreLogTask, which removes the saved "order" entry
        // from the hub's store.
        orderShowing = false;
        Schedulers.executeSequencely(new StoreLogTask(broadOrderHub));
    }

    /**
     * Shows a pending order again (the app came back to the front with its card): its strive
     * status is asked first. While it is still offered (answer 0) or being decided (15011) its card
     * shows again; any other answer ends it as a grab result would.
     */
    public void showOrder(@Nullable BroadOrder order) {
        if (order == null) {
            return;
        }
        // A newer recovery replaces an older one, so the older status request is cancelled before
        // the new one starts.
        if (retry != null) {
            BroadOrderRequest.cancelRequest(retry.striveListener);
        }
        retry = new BroadOrderRetry(order, new NetListener<String>() {
            @Override
            public void onSuccess(String tag, String body) {
                BroadOrderStriveResult result = BroadOrderStriveResult.parse(body);
                // The body is parsed in the network callback and then handled on the main thread,
                // where the card and the hub are touched.
                Schedulers.executeOnMainThread(() -> onRecoveredStatus(order, result));
            }
        });
        new PullerStarter(retry).run();
    }

    private void onRecoveredStatus(BroadOrder order, @Nullable BroadOrderStriveResult result) {
        retry = null;
        // A null result is treated like an undecided order, and the card shows again. This path
        // calls FlavorBroadOrderManager directly, so the order is neither spoken again nor routed
        // to TopSpeedProcessor.
        if (result == null || result.errno == 0 || result.errno == BroadOrderStriveResult.ERRNO_WAIT) {
            FlavorBroadOrderManager.processBroadOrderToBeShown(order);
            return;
        }
        // Hub observers need an order id, so a missing or empty id in the answer is filled in from
        // the shown order's mOid.
        if (result.getOrderID() == null || result.getOrderID().isEmpty()) {
            result.setOrderID(order.mOid);
        }
        // The card is closed before the hub is told, so orderShowing is already false and the
        // removal of the stored order is already queued when the observers run.
        onOrderCardClosed(order);
        // Any result code other than ORDER_CANCEL or STRIVED_ORDER counts as a failed grab.
        if (result.getStriveOrderResultCode() == StriveOrderResultCode.ORDER_CANCEL) {
            broadOrderHub.onOrderCanceled(result);
        } else if (result.getStriveOrderResultCode() == StriveOrderResultCode.STRIVED_ORDER) {
            broadOrderHub.onOrderStrived(result);
        } else {
            broadOrderHub.onStriveFailed(result);
        }
    }

    /**
     * Pulls the offered order again while it is undecided, not shown and no pull runs (an
     * earlier pull may have gone out before the first location fix).
     */
    public void pullAgain() {
        BroadOrder order = broadOrderHub.getCurrentOrder();
        // Skipped when there is no current order, when the hub marks it decided, when its card is
        // on screen, or when a pull is already pending, so a second pull never starts alongside
        // the first.
        if (order != null && !broadOrderHub.isOrderDecided() && !orderShowing && !puller.hasPending()) {
            puller.pullOrder(order);
        }
    }

    /**
     * Grabs the order of a shown card with the tap that asked for it; the result comes back to
     * the hub (a won grab then goes into serving, see {@link #onStriveSucceed}).
     */
    public void striveOrder(@NonNull BroadOrder order, @NonNull OrderTapInfo tapInfo) {
        // Any grab still running is stopped first, so the one striver serves only the latest tap.
        striver.stop();
        striver.start(order, tapInfo, new BroadOrderStriver.StriveOrderCallback(this) {
            // Each of these three overrides stops the striver before the base callback handles the
            // result.
            @Override
            public void onStriveSucceed(BroadOrderStriveResult result) {
                striver.stop();
                super.onStriveSucceed(result);
            }

            @Override
            public void onOrderStrived(BroadOrderStriveResult result) {
                striver.stop();
                super.onOrderStrived(result);
            }

            @Override
            public void onOrderCanceled(BroadOrderStriveResult result) {
                striver.stop();
                super.onOrderCanceled(result);
            }
        });
    }

    final void notifyOrderPullSucceed(BroadOrder order) {
        ApiLogger.getInstance().logWithTag(TAG, "notifyOrderPullSucceed oid = " + (order != null ? order.getOid() : null));
        // The screen is woken and notifications are prepared before the order is routed to be
        // shown.
        ScreenUtil.getInstance().wakeUpIfOff();
        NotificationUtil.prepare();
        processOrderToBeShown(order);
    }

    void processOrderToBeShown(final BroadOrder order) {
        if (order == null) {
            ApiLogger.getInstance().logWithTag(TAG, "processBroadOrderToBeShown canceled. order is null");
            return;
        }

        // Top-speed orders get no card and no speech here; they go to
        // TopSpeedProcessor.processOrderToServing instead.
        if (order.isTopSpeedOrder()) {
            ApiLogger.getInstance().logWithTag(TAG, "processOrderToBeShown -> TopSpeedProcessor.processOrderToServing");
            topSpeedProcessor.processOrderToServing(order);
        } else {
            ApiLogger.getInstance().logWithTag(TAG, "processOrderToBeShown -> FlavorBroadOrderManager.processBroadOrderToBeShown");
            FlavorBroadOrderManager.processBroadOrderToBeShown(order);
            // Once the card is handed off, the id of the speech started for it is passed to the
            // hub.
            broadOrderHub.speak(getSpeakId(order));
        }
    }

    public int getSpeakId(@NonNull BroadOrder order) {
        // The extra info is appended after a space only when it is present. Play text "A" with
        // extra "B" speaks "A B"; with empty extra info it speaks just "A". The returned id is
        // SpeechService's.
        String text = TextUtil.isEmpty(order.mExtraInfo) ? order.mPlayTxt : order.mPlayTxt + " " + order.mExtraInfo;
        return SpeechService.getInstance().speak(text, 3);
    }

    @Nullable
    public TopSpeedInfo getTopSpeedInfo(@NonNull Intent intent) {
        return topSpeedProcessor.getTopSpeedInfo(intent);
    }

    /**
     * 接单回调
     */
    public void setStriveListener(final StriveListener listener) {
        // The strive module's callback becomes a BroadOrderCallback bound to this manager and the
        // given listener.
        ServingService.getInstance().getStriveModule()
                .setCallback(new BroadOrderCallback(this, listener));
    }

    /**
     * 抢单成功: the striver's result goes to the hub like the push's; the won order then goes into
     * serving, unless it is a top-speed one, which TopSpeedProcessor takes there.
     */
    public void onStriveSucceed(BroadOrderStriveResult result) {
        // result must not be null. The current order is read before the hub handles the result. It
        // counts as top speed when the grab reports striveType 1 or the order was pulled as
        // PULL_TYPE_TOP_SPEED. With no current order it never counts, so serving is entered with
        // the result's order id.
        BroadOrder order = broadOrderHub.getCurrentOrder();
        boolean topSpeed = order != null && (result.striveType == 1 || order.mPullType == BroadOrder.PULL_TYPE_TOP_SPEED);
        broadOrderHub.onStriveSucceeded(result);
        if (!topSpeed) {
            ServingService.getInstance().getServingHandler().enterServing(result.getOrderID(), false, null, null);
        }
    }

    /**
     * 订单已被抢走
     */
    public void onOrderStrived(BroadOrderStriveResult result) {
        broadOrderHub.onOrderStrived(result);
    }

    /**
     * 订单已经取消了
     */
    public void onOrderCanceled(BroadOrderStriveResult result) {
        broadOrderHub.onOrderCanceled(result);
    }

    public void onNewOrder(BroadOrder order) {
        // Every new order is reported as a new-order filter event first, even one the filter then
        // drops. Only an order the filter keeps becomes current and is pulled.
        sendOrderFilter(order, DriverOrderFilterType.DriverOrderFilterType_NewOrder.getValue());
        if (!orderFilter.filterOrder(order)) {
            broadOrderHub.setCurrentOrder(order);
            puller.pullOrder(order);
        }
    }
}
