/*
 * Shows an offered broadcast order as a non-cancelable dialog card and closes it when the order's
 * outcome arrives. show checks that the front page can take a dialog and passes the order and card
 * data as serialized arguments. The grab button's touch listener fills tapInfo before its click
 * sends the grab through BroadOrderManager. The live-data observers and the title's close button
 * all end in close, which reports to the manager and then dismisses.
 */
package com.didi.sdk.business.broadorder.view.fiveoiwejuas;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.business.broadorder.BroadOrderHub;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.OrderTapInfo;
import com.didi.sdk.business.broadorder.view.view.CustomTagFlowLayout;
import com.didi.sdk.business.broadorder.view.view.OrderCardOrdinaryAreaView;
import com.didi.sdk.business.broadorder.view.view.OrderKeyInfoAreaView;
import com.didi.sdk.business.broadorder.view.view.TitleView;
import com.didi.sdk.business.view.DialogManager;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.peltelin.driver.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The card of an offered broadcast order: what the card answer says of it and a grab button. A
 * tap on the button grabs the order with the tap's position and tool; the card closes when the
 * order is decided (grabbed, taken by another driver, cancelled: a grab not won shows the answer's
 * text) or the driver closes it.
 */
public class BroadOrderCardFragment extends DialogFragment {

    public static final String TAG = "BroadOrderCardFragment";
    private static final String ARG_ORDER = "order";
    private static final String ARG_CARD = "card";

    /**
     * The touch listener fills this on every touch, and the click hands it to striveOrder, so the
     * grab carries the touch that led to the tap.
     */
    private final OrderTapInfo tapInfo = new OrderTapInfo();
    /**
     * Read from the arguments in onCreate. Results and cancellations are matched against its mOid.
     */
    private BroadOrder order;

    /**
     * Shows the card of the order over the page in front; false when there is no page that may
     * show it. The card data is the card answer's, or the order's own without one.
     */
    public static boolean show(@NonNull BroadOrder order, @Nullable BroadOrder card) {
        FragmentActivity activity = com.didi.sdk.business.api.ContextProviderService.getInstance().getTopActivity();
        // No card is shown on a page that is finishing, has already saved its fragment state, or
        // is not allowed by the manager; the caller learns this from false.
        if (activity == null || activity.isFinishing()
                || activity.getSupportFragmentManager().isStateSaved()
                || !BroadOrderManager.getInstance().isAllowedOn(activity)) {
            ApiLogger.getInstance().log(TAG + " no page to show " + order.mOid);
            return false;
        }
        BroadOrderCardFragment fragment = new BroadOrderCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER, order);
        // With no separate card answer, the order doubles as its own card data, so onCreateView
        // always finds card data to read.
        args.putSerializable(ARG_CARD, card != null ? card : order);
        fragment.setArguments(args);
        DialogManager.getInstance().show(activity.getSupportFragmentManager(), fragment);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogTheme);
        // Back presses and outside taps do not dismiss the card; closing goes through close.
        setCancelable(false);
        order = (BroadOrder) requireArguments().getSerializable(ARG_ORDER);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // A colour of 0 is fully transparent, so the card layout's own background shows
            // instead of the dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.OrderCardAnimations;
            window.setAttributes(lp);
        }
        View view = inflater.inflate(R.layout.fragment_ordershow_layout, container, false);
        // The display comes from the card data, while grabbing and matching use the order.
        BroadOrder card = (BroadOrder) requireArguments().getSerializable(ARG_CARD);
        TitleView titleView = view.findViewById(R.id.broad_order_show_title);
        titleView.setTitleData(card.mTitleData);
        titleView.setOnTitleViewCloseListener(this::close);
        ((OrderKeyInfoAreaView) view.findViewById(R.id.broad_order_show_order_key_info)).setKeyInfo(card.mKeyPointInfo);
        ((OrderCardOrdinaryAreaView) view.findViewById(R.id.broad_order_show_order_ordinary_area)).setOrder(card);
        KfTextView tagView = view.findViewById(R.id.broad_order_show_tag);
        // The tag view keeps its layout visibility unless there is tag text.
        if (!TextUtils.isEmpty(card.mOrderTypeTag)) {
            tagView.setText(card.mOrderTypeTag);
            tagView.setVisibility(View.VISIBLE);
        }
        // A null tag list still passes an empty list, so the flow layout is never handed null.
        List<ITag> tags = new ArrayList<>();
        if (card.tagEntities != null) {
            tags.addAll(card.tagEntities);
        }
        ((CustomTagFlowLayout) view.findViewById(R.id.tfl_tag_flow_layout)).setTags(tags);

        KfTextView grabButton = view.findViewById(R.id.broad_order_grab_btn);
        grabButton.setVisibility(View.VISIBLE);
        // The touch that ends in the tap gives the grab its screen position and tool.
        grabButton.setOnTouchListener((v, event) -> {
            tapInfo.update(event);
            // Returning false lets the touch go on to click handling, so the click listener still
            // fires.
            return false;
        });
        grabButton.setOnClickListener(v -> {
            // The button is disabled and relabelled at once so a second tap cannot send another
            // grab. Nothing here enables it again; the card closes when the result comes.
            v.setEnabled(false);
            ((KfTextView) v).setText(R.string.broad_order_grabbing);
            BroadOrderManager.getInstance().striveOrder(order, tapInfo);
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle, so the observers are removed when the card's view is
        // destroyed.
        LifecycleOwner owner = getViewLifecycleOwner();
        BroadOrderHub hub = BroadOrderManager.getInstance().getBroadOrderHub();
        hub.getOrderLiveData().observe(owner, this::onOrderChanged);
        hub.getStriveSucceedLiveData().observe(owner, this::onResult);
        hub.getStriveFailedLiveData().observe(owner, this::onResult);
        hub.getOrderStrivedLiveData().observe(owner, this::onResult);
        hub.getOrderCanceledLiveData().observe(owner, this::onResult);
        hub.getPsgCancelledLiveData().observe(owner, this::onCancelled);
    }

    /** The offered order went away (dropped, or another order took its place). */
    private void onOrderChanged(@Nullable OrderConfig current) {
        // A null order, or one with another id, means this card's order is no longer offered. If
        // the live data already holds such a value when observed, the card closes straight away.
        if (current == null || !TextUtils.equals(current.getOrderId(), order.mOid)) {
            close();
        }
    }

    private void onResult(@Nullable BroadOrderStriveResult result) {
        if (result != null && TextUtils.equals(result.getOrderID(), order.mOid)) {
            // Any non-zero errno shows its message, so a lost or failed grab tells the driver why.
            // A success closes silently.
            if (result.errno != 0) {
                ToastUtil.show(result.errmsg);
            }
            close();
        }
    }

    private void onCancelled(@Nullable BroadOrderResultCancelled cancelled) {
        if (cancelled != null && TextUtils.equals(cancelled.oid, order.mOid)) {
            close();
        }
    }

    /** Closes the card for good; the manager no longer counts it as showing. */
    private void close() {
        // A card no longer added to its activity is skipped, so it neither reports to the manager
        // again nor dismisses.
        if (!isAdded()) {
            return;
        }
        BroadOrderManager.getInstance().onOrderCardClosed(order);
        // Allowing state loss lets the card go even after its page has saved state, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }
}
