/*
 * Drives the bottom bar of the order-serving screen. It reads the current serving order from
 * OrderServingManager and turns its status (1 pick-up, 2 waiting, 4 on trip) into a subtitle,
 * slider text, fee, address and cancel button for the view. onCreate registers a push listener and
 * a local broadcast receiver and starts the status model, and onDestroy undoes all three. Message
 * boxes from the status model are announced only when their scene changes, and shown only when
 * their status is not behind the order's. Sliding the bar advances the order over the network or
 * ends the charge, and the cancel button goes through a cancel-info request first.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.IMService;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.business.api.DialogHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.fiveoiwejuas.OrderCancelApi;
import com.peltelin.driver.gsui.fiveoiwejuas.OrderCancelInfoApi;
import com.peltelin.driver.gsui.base.ApplicationHolder;
import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.model.BottomBarCallback;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.model.BottomBarModel;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.view.BottomBarView;
import com.peltelin.driver.gsui.orderflow.common.component.statusbar.model.data.StatusBarModel;
import com.peltelin.driver.fiveoiwejuas.PushDispatcher;
import com.peltelin.driver.fiveoiwejuas.PushListener;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.gsui.orderflow.common.util.FragmentUtil;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.BillFragment;
import com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.OrderTravelHost;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.OrderParamKeys;
import com.peltelin.driver.orderflow.common.net.OrderNetRequest;
import com.peltelin.driver.orderflow.OrderServingManager;
import com.peltelin.driver.orderflow.common.net.model.MsgBoxData;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.util.OrderInterceptManager;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.mvp.IPresenter;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ForegroundChecker;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.helper.ViewHelper;

import java.util.HashMap;
import java.util.Map;

public class BottomBarPresenter extends IPresenter<BottomBarView> implements OrderParamKeys {

    /**
     * Pick-up and wait type codes used as values in typeMap.
     */
    private static final int ORDER_TYPE_PICKUP = 1;
    private static final int ORDER_TYPE_WAIT = 2;

    private static final String TAG = "BottomBarPresenter";

    /**
     * Set only by updateView, so it stays null until setupOrderInfo reaches a status of 1, 2 or 4;
     * until then onResume, refreshContactButton and callPassenger do nothing.
     */
    private NOrderInfo orderInfo;
    private BottomBarCallback callback;

    private final Map<Integer, Integer> typeMap = new HashMap<Integer, Integer>(10);

    /**
     * Last box shown by refreshStatusView, kept so a box with the same sceneId is not shown again.
     */
    private MsgBoxData.GetMsgBox statusMsgBox;
    /**
     * Last box passed on for announcing, kept so a repeat of the same sceneId stays silent.
     */
    private MsgBoxData.GetMsgBox lastTtsMsgBox;
    ViewHelper helper;

    /**
     * Sent with every status and message-box request; nothing in this class changes it from 1.
     */
    int bizType = 1;
    private String cancelButtonUrl;

    @Override
    protected void onResume() {
        // The unread IM count is refreshed only once an order has been set on the bar.
        if (orderInfo != null) {
            mView.refreshImUnreadCount();
        }
    }

    /**
     * 获取订单状态
     */
    final void loadStatus() {
        // If the serving order can't be read, no request is sent; the answer to requestStatus is
        // handled inside the status model.
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        statusBarModel.requestStatus(bizType, orderInfo.mOrderId);
    }

    /**
     * 获取消息盒子
     */
    final void loadMsgBox() {

        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.d("GGGGGG", "===============getmsg=======");
        // The listener holds this presenter so that the answer can be passed back to it.
        statusBarModel.requestMsgBox(bizType, orderInfo.mOrderId, new MsgBoxListener(this));
    }


    /**
     * Formats a fee with two decimals inside the real_fee_label string; negative prices become 0.
     * Example: 12.5 gives "12.5", whose dot is second to last, so a "0" is added to give "12.50";
     * -3 becomes 0, giving "0.0" and then "0.00".
     */
    static String formatFee(Context context, double price) {
        String format;
        price = price <= 0 ? 0 : price;
        double p2 = roundFee(price, 2);
        format = String.valueOf(p2);
        int i = format.lastIndexOf(".");
        if (i < 0) {
            format += ".00";
        } else {
            if (i == format.length() - 2) {
                format += "0";
            }
        }
        format = StringUtils.getString(context, R.string.real_fee_label, format);
        return format;
    }

    private static double roundFee(double price, int scale) {
        return ForegroundChecker.round(price, scale);
    }

    /**
     * The label for a fee of zero, which the trip status shows until a fee push arrives.
     */
    private static String defaultFee() {
        return formatFee(DriverApplication.getAppContext(), 0);
    }

    private StatusBarModel statusBarModel = new StatusBarModel();
    /**
     * Added to PushDispatcher in registerReceivers and removed in onDestroy, so each presenter has
     * exactly one registration.
     */
    private final PushListener orderStatusListener = new OrderMatchCallback(this);

    /**
     * Status broadcasts rebuild the bar from the serving order; once charging ends or the trip is
     * cancelled, the cancel button is hidden.
     */
    private final BroadcastReceiver statusReceiver = new BottomBarReceiver(this);

    /**
     * Maps status codes 0, 1 and 2 to the pick-up type, and 3 and 4 to themselves.
     */
    public BottomBarPresenter(Context context) {
        super(context);

        typeMap.put(0, ORDER_TYPE_PICKUP);
        typeMap.put(1, ORDER_TYPE_PICKUP);
        typeMap.put(2, ORDER_TYPE_PICKUP);
        typeMap.put(3, 3);
        typeMap.put(4, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the helper must exist before setupOrderInfo, whose updateView refreshes
        // it, and setupOrderInfo must set orderInfo before refreshContactButton reads it.
        mView.setPresenter(this);
        registerReceivers();
        initStatusModel();
        helper = new ViewHelper(mView);
        helper.refresh();
        setupOrderInfo();
        refreshContactButton();
        loadStatus();
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the push listener, the broadcast receiver and the status
        // model.
        mView.destroy();
        PushDispatcher.getInstance().removeListener(orderStatusListener);
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).unregisterReceiver(statusReceiver);
        statusBarModel.release();
    }

    /**
     * 注册广播接受者
     */
    private void registerReceivers() {

        PushDispatcher.getInstance().addListener(orderStatusListener);

        final IntentFilter filter = new IntentFilter();
        // The four actions handled by BottomBarReceiver; unregistering in onDestroy uses the same
        // provider context.
        filter.addAction("action_order_status_pre_changed");
        filter.addAction("action_order_status_changed");
        filter.addAction("action_end_charge_success");
        filter.addAction("action_cancel_trip");
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).registerReceiver(statusReceiver, filter);
    }

    /**
     * 初始化消息盒子
     */
    private void initStatusModel() {
        statusBarModel.init();
        // New boxes from the model go through handleNewMsg and then refreshStatusView.
        statusBarModel.setOnNewMsgListener(new NewMsgListener(this));
    }

    /**
     * 处理消息盒子的数据
     */
    void handleNewMsg(MsgBoxData.GetMsgBox data) {
        // Null boxes and boxes with the same sceneId as the last announced one are skipped.
        // Example: boxes with sceneId 5, 5, 7 arrive, and only the first and the third are
        // dispatched.
        if (!isNewScene(data)) {
            return;
        }
        // Stored before dispatching, so a box of broadcast type 1 also counts as spoken.
        lastTtsMsgBox = data;
        ApiLogger.getInstance().info("StatusBarPresenter playTTS");
        ApiLogger.getInstance().logToFile("StatusBarPresenter playTTS");
        dispatchTts(data);
    }

    private boolean isNewScene(MsgBoxData.GetMsgBox data) {
        if (data == null) {
            return false;
        }
        return !isSameScene(data, lastTtsMsgBox);
    }

    private boolean isSameScene(MsgBoxData.GetMsgBox a, MsgBoxData.GetMsgBox b) {
        // A null on either side counts as a different scene, so the first box after start is
        // always new.
        if (a == null || b == null) {
            return false;
        }
        return a.sceneId == b.sceneId;
    }

    private void dispatchTts(MsgBoxData.GetMsgBox finalData) {
        if (finalData == null) {
            return;
        }
        // Type 0 speaks the tts text, type 2 plays voiceUrl, and type 1 or any other value stays
        // silent.
        switch (finalData.broadcast_type) {
            case 0:
                playTts(finalData);
                break;
            case 1:
                break;
            case 2:
                playVoice(finalData);
                break;
        }
    }

    /**
     * 播放tts
     */
    private void playTts(MsgBoxData.GetMsgBox finalData) {
        // When statistics_content is missing, an empty event id and empty params are passed.
        TtsService.getInstance().speak(finalData.tts, 3, null,
                finalData.statistics_content == null ? "" : finalData.statistics_content.msg_event_id,
                finalData.statistics_content == null ? "" : finalData.statistics_content.statis_params);
    }

    private void playVoice(MsgBoxData.GetMsgBox finalData) {

        // Like playTts, this falls back to empty strings when statistics_content is missing.
        MsgAudioPlayer.getInstance().play(finalData.statistics_content == null ? "" : finalData.statistics_content.msg_event_id,
                finalData.voiceUrl, 3,
                finalData.statistics_content == null ? "" : finalData.statistics_content.statis_params);
    }

    /**
     * 刷新消息内容
     */
    final void refreshStatusView(MsgBoxData.GetMsgBox data) {
        // The box is shown only if its status is not below the order's status and its scene
        // differs from the last shown box. Example: with the order at 4, a box with status 2 is
        // skipped, and a box with status 4 and the same sceneId as the shown one is also skipped.
        if (!isNewerStatus(data)) {
            return;
        }
        statusMsgBox = data;
        ApiLogger.getInstance().info("StatusBarPresenter refreshStatusView");
        ApiLogger.getInstance().logToFile("StatusBarPresenter refreshStatusView");
        mView.setTagsAndMessage(data.tagEntity, StringUtils.formatText
                (data.text, true));
    }

    private boolean isNewerStatus(MsgBoxData.GetMsgBox data) {
        if (data == null) {
            return false;
        }
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // A failed read of the serving order (above) means no box is shown.
        return data.status >= orderInfo.mStatus && (
                !isSameScene(data, statusMsgBox));
    }

    public void clearCallback() {
        if (callback != null) {
            // Passes null to the callback; what a null means is up to the callback.
            callback.onCallback(null);
        }
    }

    /**
     * 设置toolbar的模型
     */
    public void setCallback(BottomBarCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置订单详情
     */
    final void setupOrderInfo() {

        NOrderInfo nOrderInfo;
        try {
            nOrderInfo = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BottomBarModel barInfo = new BottomBarModel();
        barInfo.clickable = true;
        if (nOrderInfo != null && nOrderInfo.cancelOrderInfo != null) {
            barInfo.cancelButtonText = nOrderInfo.cancelOrderInfo.mCancelButtonText;
            barInfo.iconUrl = nOrderInfo.cancelOrderInfo.mCancelButtonUrl;
            barInfo.cancelEnableCount = nOrderInfo.cancelOrderInfo.mCancelEnableCount;
        }
        // Stored before buildBarInfo may return null, so onCancelClick sees the count even for
        // statuses that get no bar.
        cancelButtonUrl = barInfo.iconUrl;
        cancelCount = barInfo.cancelEnableCount;
        barInfo = buildBarInfo(barInfo, nOrderInfo);
        if (barInfo == null) {
            return;
        }
        updateView(nOrderInfo, barInfo);

    }

    /**
     * 根据订单状态去显示toolbar
     */
    private BottomBarModel buildBarInfo(BottomBarModel barInfo,
                                       NOrderInfo nOrderInfo) {
        // Only statuses 1, 2 and 4 build a bar; any other status returns null, and setupOrderInfo
        // then leaves the view and orderInfo unchanged. Only status 4 shows the cost, starting at
        // the zero fee.
        switch (nOrderInfo.getOrderStatus()) {

            case 1:
                barInfo.subtitle = StringUtils.getString(mContext, R.string.go_pick_get_psnger_txt);
                barInfo.buttonText = StringUtils.getString
                        (mContext, R.string.trip_status_get_psnger_txt);
                break;

            case 4:
                barInfo.subtitle = StringUtils.getString
                        (mContext, R.string.order_ongoing_receivables);
                barInfo.buttonText = StringUtils.getString(mContext, R.string.trip_status_send_psnger_txt);
                barInfo.costVisible = true;
                barInfo.message = defaultFee();
                break;

            case 2:
                barInfo.subtitle = StringUtils.getString(mContext,
                        R.string.order_ongoing_confirm_start_txt);
                barInfo.buttonText = StringUtils.getString(mContext,
                        R.string.trip_status_wait_psnger_txt);
                break;

            default:
                return null;
        }
        return barInfo;
    }


    /**
     * 更新view
     */
    private void updateView(NOrderInfo nOrderInfo, BottomBarModel barInfo) {

        // Statuses 1 and 2 show the pick-up address, the free tag if there is one, and the cancel
        // button. Status 4 shows the destination and hides the cancel button.
        this.orderInfo = nOrderInfo;

        if (orderInfo != null) {
            ApiLogger.getInstance().info(TAG, "" + orderInfo.getOrderStatus());
            switch (orderInfo.getOrderStatus()) {
                case 1:
                case 2:
                    mView.setToAddress(orderInfo.mFromAddr);
                    if (orderInfo.tagInfo != null) {
                        mView.showFreeView(orderInfo.tagInfo.icon, orderInfo.tagInfo.text, orderInfo.tagInfo.expireTime);
                    }
                    mView.setCancelBtnVisibility(View.VISIBLE);
                    break;
                case 4:
                    mView.setToAddress(orderInfo.mToAddr);
                    mView.setCancelBtnVisibility(View.GONE);

                    break;
            }
        }

        if (barInfo == null) {
            return;
        }
        // Texts are set even when they are null, for example the fee outside status 4.
        mView.setCancelButton(barInfo.cancelButtonText, barInfo.iconUrl, barInfo.cancelEnableCount);
        mView.setFeeText(barInfo.message);
        mView.setCostVisibility(barInfo.costVisible);
        mView.setClickable(barInfo.clickable);
        // The subtitle is the trip status line above the address.
        if (!StringUtils.isEmpty(barInfo.subtitle)) {
            mView.setTripStatus(barInfo.subtitle);
        }
        // As with the subtitle, empty button text keeps the slider's earlier text.
        if (!StringUtils.isEmpty(barInfo.buttonText)) {
            mView.setSliderText(barInfo.buttonText);
        }
        if (helper != null) {
            helper.refresh();
        }

    }

    /**
     * 刷新联系按钮的方法
     */
    final void refreshContactButton() {
        // Without orderInfo (see setupOrderInfo) the contact button keeps its state.
        if (orderInfo == null) {
            return;
        }

        IMServiceProvider.ContactBtnControlInfo imControlInfo;
        // When IM is unavailable, a control info built with code 3 replaces the order's own, and
        // no session id is set.
        if (!IMService.getInstance().isAvailable()) {
            imControlInfo = new IMServiceProvider.ContactBtnControlInfo(3);
        } else {
            imControlInfo = orderInfo.imControlInfo;
            updateImSessionId();
        }
        mView.setContactBtnControlInfo(imControlInfo);
    }

    private void updateImSessionId() {
        if (orderInfo != null) {
            mView.setIMSessionId(IMService.getInstance().getSessionId(orderInfo.mImProductId, orderInfo.im_passenger_id));
        }
    }

    /**
     * 拨打电话给乘客
     */
    public void callPassenger() {
        // mContext is cast to Activity, so this needs the presenter to be built with an Activity.
        if (orderInfo == null) {
            return;
        }
        // 打电话
        ApiLogger.getInstance().logToFile("PassengerInfoPresenter tel call: " + " " + orderInfo.mOrderId);
        OrderInterceptManager.getInstance().startIntercept((Activity) mContext,
                orderInfo.mOrderId);
    }

    /**
     * 联系聊天
     */
    public void openImChat() {
        // Reads the order from OrderStore instead of the serving manager. When IM is unavailable,
        // a one-button dialog that closes on click is shown instead of a chat.
        NOrderInfo nOrderInfo = OrderStore.getInstance().getCurrentOrder();
        if (nOrderInfo == null) {
            return;
        }
        if (!IMService.getInstance().isAvailable()) {
            DialogServiceProvider.DialogInfo dto = new DialogServiceProvider.DialogInfo.Builder()
                    .setTitle(mContext.getString(R.string.driver_sdk_donot_im_msg))
                    .setContent(mContext.getString(R.string.driver_sdk_donot_call_tips))
                    .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                            .setType(2)
                            .setText(mContext.getString(R.string.i_know))
                            .setDismissOnClick(true)
                            .build())
                    .build();
            DialogHelper.getInstance().showDialog(mContext, dto);
            return;
        }

        IMService.getInstance().openChat(mContext, nOrderInfo);
    }

    /**
     * Copied from the cancel info's enable count in setupOrderInfo; zero or below means no cancels
     * are left.
     */
    private int cancelCount;

    /**
     * 点击取消按钮
     */
    public void onCancelClick() {
        // With cancels left, the cancel info is fetched for the serving order. A serving order
        // that can't be read shows the disabled toast, and no cancels left shows the no-count
        // toast.
        if (cancelCount > 0) {
            String orderId = null;
            try {
                orderId = OrderServingManager.getCurrentServingOrder().mOrderId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderId != null)
                fetchCancelInfo(orderId);
            else
                ToastUtil.show(R.string.disable_cancel_order);
        } else
            ToastUtil.show(R.string.no_count_cancel_order);
    }

    /**
     * 获取取消订单的信息
     */
    private void fetchCancelInfo(String orderId) {
        // The answer goes to CancelInfoCallback, which keeps the order id.
        OrderCancelInfoApi api = new OrderCancelInfoApi();
        api.request(orderId, new CancelInfoCallback(this, orderId));
    }

    /**
     * 取消订单请求
     */
    void cancelOrder(String orderId) {
        // Recorded as cancelled before the request, so the listener's presenter already holds the
        // new target status.
        actionStatus = ORDER_STATUS_CANCELLED;
        new OrderCancelApi().cancelOrder(orderId, new OrderActionNetListener(this, orderId));
    }

    /**
     * Status codes that match the cases in buildBarInfo and updateView.
     */
    private static final int ORDER_STATUS_PICKUP = 1;
    private static final int ORDER_STATUS_WAIT = 2;
    private static final int ORDER_STATUS_TRIP = 4;
    private static final int ORDER_STATUS_CANCELLED = 7;

    /** The bar's view, as the receiver reaches it. */
    BottomBarView view;

    /** The status the order action sent last from the bar moves the order to. */
    int actionStatus;

    @Override
    public void attachView(BottomBarView view) {
        super.attachView(view);
        this.view = view;
    }

    /**
     * The slider was slid full: at the pick-up the driver has arrived (the order waits for the
     * passenger), while waiting the passenger is aboard (the trip starts), and on the trip the
     * destination is reached (the charge ends and the bill opens).
     */
    public void onSlideFull() {
        // If the serving order can't be read, the slide does nothing. Status 1 asks for 2, status
        // 2 asks for 4, status 4 ends the charge, and any other status is only logged.
        NOrderInfo order;
        try {
            order = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            return;
        }
        switch (order.getOrderStatus()) {
            case ORDER_STATUS_PICKUP:
                sendOrderAction(order.mOrderId, ORDER_STATUS_WAIT);
                break;
            case ORDER_STATUS_WAIT:
                sendOrderAction(order.mOrderId, ORDER_STATUS_TRIP);
                break;
            case ORDER_STATUS_TRIP:
                endCharge(order);
                break;
            default:
                ApiLogger.getInstance().info(TAG, "no slide action for status " + order.getOrderStatus());
        }
    }

    private void sendOrderAction(String orderId, int status) {
        // actionStatus is written before the request starts, so the answer can be matched to the
        // status that was sent.
        actionStatus = status;
        new OrderNetRequest().updateStatus(orderId, status, new OrderActionNetListener(this, orderId));
    }

    /** Ends the charge; its answer (the bill) opens the bill page over the serving page. */
    private void endCharge(NOrderInfo order) {
        // Loading the order detail needs a FragmentActivity. The bill fragment opens only when the
        // context is also an OrderTravelHost, and a failure is only logged.
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }
        OrderServingManager.loadOrderDetail((FragmentActivity) mContext, order, new IOrderServingCallbacks.OrderActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (mContext instanceof OrderTravelHost) {
                    FragmentUtil.startFragment(BillFragment.class, bundle, (OrderTravelHost) mContext);
                }
            }

            @Override
            public void onFailure(BaseNetResponse failedResp) {
                ApiLogger.getInstance().info(TAG, "end charge failed " + failedResp);
            }
        }, null);
    }

    /** A message box asked for after a status change: announced once, shown when newer. */
    void showMsgBox(MsgBoxData.GetMsgBox msgBox) {
        // Same two steps as NewMsgListener: announce if the scene is new, then show if newer.
        handleNewMsg(msgBox);
        refreshStatusView(msgBox);
    }

    void onCancelTrip() {
        // A cancelled trip no longer offers cancelling.
        mView.setCancelBtnVisibility(View.GONE);
    }

    void onEndChargeSuccess() {
        // After the charge ends, the cancel button goes and the message box is asked for again.
        mView.setCancelBtnVisibility(View.GONE);
        loadMsgBox();
    }

    void refreshBottomButton() {
        setupOrderInfo();
    }

    void refreshBottomStatus() {
        loadStatus();
    }

    /** A fee push of the serving order: the fee shows on the bar while the trip runs. */
    static void updateBottomBar(BottomBarPresenter presenter, NOrderInfo order, BottomBarModel model) {
        if (presenter == null || order == null || model == null || !model.visible) {
            return;
        }
        presenter.mView.setFeeText(model.message);
        presenter.mView.setCostVisibility(order.getOrderStatus() == ORDER_STATUS_TRIP);
        if (model.newScene && presenter.helper != null) {
            presenter.helper.refresh();
        }
    }
}
