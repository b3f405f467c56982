/*
 * Shows a centered dialog card for an order, which a tap outside does not close. show() reads
 * top-speed info from an Intent and fires the order-card request; OrderCardRequestCallback later
 * creates this fragment with the response in its arguments. onCreateView styles the window, wakes
 * the screen, binds the order into the title, key-info, ordinary, tag and icon views, plays a TTS
 * prompt and schedules dismissal after DISMISS_DELAY seconds. onDismiss and onDestroyView both
 * cancel the request and remove the pending dismiss; onDestroyView also releases the screen hold
 * taken in onCreateView.
 */
package com.didi.sdk.business.broadorder.view.fiveoiwejuas;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.TtsPlayer;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.business.broadorder.view.view.CustomTagFlowLayout;
import com.didi.sdk.business.broadorder.view.view.OrderCardOrdinaryAreaView;
import com.didi.sdk.business.broadorder.view.view.OrderKeyInfoAreaView;
import com.didi.sdk.business.broadorder.view.view.TitleView;
import com.didi.sdk.business.view.DialogManager;
import com.peltelin.driver.util.AppStateUtils;
import com.didi.sdk.foundation.tools.ScreenUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.RoundImageView;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.peltelin.driver.orderflow.common.net.model.NOrderCardResponse;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpeedOrderCardFragment extends DialogFragment {

    /**
     * Bundle key shared with OrderCardRequestCallback, which stores the response under it.
     */
    public static final String ARG_DATA = "data";
    private static final String LOG_TAG = "SpeedOrderCardFragment ->";
    /**
     * In seconds; scheduleAutoDismiss multiplies it by 1000L, so 5 becomes a 5000 ms delay.
     */
    private static final int DISMISS_DELAY = 5;
    private TitleView titleView;
    private RoundImageView titleBg;
    private KfTextView tagView;
    private OrderKeyInfoAreaView keyInfoArea;
    private OrderCardOrdinaryAreaView ordinaryArea;
    private NetImageView commissionIcon;
    private CustomTagFlowLayout tagFlowLayout;

    /**
     * The request whose answer built this card (its callback, which NetClient.cancel takes as the
     * handle); a later show()'s request is not this card's, so closing this card leaves it running.
     */
    Object pendingRequest;

    /**
     * Kept as one field so that the same reference posted in scheduleAutoDismiss can be removed
     * later; a new lambda would not match the queued task.
     */
    private final Runnable dismissRunnable = () -> dismissCard();

    private void dismissCard() {
        DialogManager.getInstance().dismiss(this);
    }

    /**
     * Returns false for a null intent or when no top-speed info is found. True only means the
     * request was sent: an error response or a saved host state still leaves no card shown.
     */
    public static boolean show(@NonNull FragmentManager fm, @Nullable Intent intent) {
        if (intent == null) {
            return false;
        }

        TopSpeedInfo info = BroadOrderManager.getInstance().getTopSpeedInfo(intent);

        if (info == null) {
            return false;
        }

        requestOrderCard(fm, info.getId(), info.getBiz(), info.getThirdLevelId());
        return true;
    }

    public SpeedOrderCardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside taps do not close the card; it closes through the timer or through an
            // explicit dismiss.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // 设置背景透明
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // 设置动画效果
                lp.windowAnimations = R.style.OrderCardAnimations;
                window.setAttributes(lp);
            }
        }
        // The base result is ignored; the view inflated below is the one returned.
        super.onCreateView(inflater, container, savedInstanceState);
        ScreenUtil.getInstance().wakeUpIfOff();
        // The argument 2 must match the release(2) call in onDestroyView so the hold is undone
        // when the view goes away.
        ScreenUtil.getInstance().acquire(2);
        View view = inflater.inflate(R.layout.fragment_ordershow_layout, container, false);
        titleView = view.findViewById(R.id.broad_order_show_title);
        // This path calls dismiss directly, while the timer closes the card through DialogManager.
        titleView.setOnTitleViewCloseListener(this::dismiss);
        titleView.setCloseButtonShow(false);
        titleBg = view.findViewById(R.id.broad_order_title_bg);
        tagView = view.findViewById(R.id.broad_order_show_tag);
        keyInfoArea = view.findViewById(R.id.broad_order_show_order_key_info);
        ordinaryArea = view.findViewById(R.id.broad_order_show_order_ordinary_area);
        commissionIcon = view.findViewById(R.id.broad_order_free_commission_iv);
        tagFlowLayout = view.findViewById(R.id.tfl_tag_flow_layout);
        Bundle bundle = getArguments();
        if (bundle != null) {
            NOrderCardResponse response = (NOrderCardResponse) bundle.getSerializable(ARG_DATA);
            // When data is missing, bindOrder is skipped, so no auto-dismiss is scheduled and the
            // card stays open until it is closed another way.
            if (response != null && response.data != null) {
                bindOrder(response.data, view);
            } else {
                ApiLogger.getInstance().log(LOG_TAG + "SpeedOrderCardFragment data error");
            }
        }
        return view;
    }

    private void bindOrder(@NonNull BroadOrder order, View view) {
        // titleView
        titleView.setTitleData(order.mTitleData);
        // bg icon
        if (!TextUtil.isEmpty((CharSequence) order.mTitleBg) && !AppStateUtils.isActivityInvalid(getActivity())) {
            // Glide rejects a destroyed activity, which is why the activity-validity check comes
            // first.
            Glide.with(getActivity()).load(order.mTitleBg).into(titleBg);
            titleBg.setVisibility(View.VISIBLE);
        }
        // key
        keyInfoArea.setKeyInfo(order.mKeyPointInfo);
        // 业务标签
        if (!TextUtil.isEmpty((CharSequence) order.mOrderTypeTag)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(order.mOrderTypeTag);
        } else {
            tagView.setVisibility(View.GONE);
        }
        // ordinary
        ordinaryArea.setOrder(order);
        // tts
        List<Object> args = new ArrayList<>();
        // The queue always starts with the raw sound resource. The play text follows only if it is
        // non-empty, so an empty mPlayTxt plays just the sound.
        args.add(R.raw.broadorder_accept_succeed);
        if (!TextUtil.isEmpty((CharSequence) order.mPlayTxt)) {
            args.add(order.mPlayTxt);
        }
        TtsPlayer.getInstance().play(
                args, 4);

        // 预计底部icon
        String iconTag = null;
        if (order.tagInfo != null) {
            iconTag = order.tagInfo.tagIconUrl;
        }
        // A null tagInfo leaves iconTag null, so this branch is taken only when tagInfo is
        // non-null, which makes the dereference on the next lines safe.
        if (!TextUtil.isEmpty((CharSequence) iconTag) && !AppStateUtils
                .isActivityInvalid(getActivity())) {
            commissionIcon.setVisibility(View.VISIBLE);
            commissionIcon.loadImage(order.tagInfo.tagIconUrl);
        } else {
            commissionIcon.setVisibility(View.GONE);
        }
        // An empty list is passed instead of null when there are no tag entities, so the flow
        // layout always receives a list.
        List<ITag> tags = new ArrayList<>();
        if (order.tagEntities != null && !order.tagEntities.isEmpty()) {
            tags.addAll(order.tagEntities);
        }
        tagFlowLayout.setTags(tags);
        // The timer starts only after binding, once per created view.
        scheduleAutoDismiss();
    }

    private void scheduleAutoDismiss() {
        Schedulers.executeOnMainThreadDelay(dismissRunnable,
                DISMISS_DELAY * 1000L);
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both onDismiss and onDestroyView cancel the request and remove the timer, so whichever
        // runs first clears them.
        BroadOrderRequest.cancelRequest(pendingRequest);
        Schedulers.removeTaskFromMainThread(dismissRunnable);
    }

    @Override
    public void onDestroyView() {
        BroadOrderRequest.cancelRequest(pendingRequest);
        Schedulers.removeTaskFromMainThread(dismissRunnable);
        // Matches the acquire(2) taken in onCreateView.
        ScreenUtil.getInstance().release(2);
        super.onDestroyView();
    }

    /**
     * The FragmentManager is captured by the callback and used later to show the card once the
     * response arrives.
     */
    private static void requestOrderCard(FragmentManager fm, String id, String biz, int thirdLevelId) {
        ApiLogger.getInstance().log(LOG_TAG + "dOrderCard request");
        BroadOrderRequest.getOrderCard(
                id, thirdLevelId, biz, new OrderCardRequestCallback(fm));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
