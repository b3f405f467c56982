/*
 * An Android bottom bar for the order flow, built as a vertical LinearLayout that inflates its
 * layout and looks up its children once at construction. A presenter drives it through the
 * BottomBarApi setters, and clicks on call, IM, cancel and more go back to the presenter or open
 * the travel detail page. Two pieces of state, the navigation flag and whether tags exist, decide
 * through updateVisibility whether the tags, message and their panel show. A full slide reaches
 * the stored listener via SliderViewListener. The free badge sits in a ViewStub that is inflated
 * on first show and hidden by a timed task, which destroy cancels.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.im.ImCallHelper;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;
import com.didi.sdk.foundation.tools.ResourceUtils;
import com.didi.sdk.tools.utils.ColorUtil;
import com.didi.sdk.tools.widgets.tag.ITag;
import com.ralterix.dfbasesdk.utils.TimerUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.gsui.orderflow.common.component.traveldetail.TravelDetailFragment;
import com.peltelin.driver.gsui.orderflow.common.util.FragmentUtil;
import com.peltelin.driver.gsui.orderflow.common.view.SliderBottom;
import com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.OrderTravelHost;
import com.peltelin.driver.model.TagInfo;
import com.peltelin.driver.orderflow.OrderServingManager;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.TrackingUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BottomBarView extends LinearLayout implements View.OnClickListener, BottomBarApi {

    /**
     * Navigation mode; read by updateVisibility and by the trip status and address setters.
     */
    private boolean naving;
    /**
     * Last address given to setToAddress, kept so setNaving can re-derive the address view's
     * visibility.
     */
    private String toAddress;
    private BottomBarPresenter presenter;

    private View statusInfoView; // 底栏信息模块
    private TextView statusMsgText;
    private TextView tripStatus;
    private TextView navTripStatus;
    private View navTripStatusRightSpace;
    private TextView toAddressView;
    private SliderBottom slideBottom;
    private ViewStub freeViewStub;
    private CustomTagFlowLayout tagFlowLayout;
    private AppCompatImageView callPhoneButton;
    private RelativeLayout callImLayout;
    private ImUnReadMsgCountView imUnreadCountView;
    private TextView moreOperateText;
    private TextView cancelButton;
    /**
     * Package-visible so SliderViewListener can read it.
     */
    View.OnClickListener slideFullListener;
    private ImageView freeViewIcon;
    private TextView freeViewText;
    /**
     * Only updated when the tag layout exists; false until tags are set.
     */
    private boolean hasTags = false;
    /**
     * Most recently scheduled hide task, kept so destroy can cancel it.
     */
    private FreeHideTask freeHideTask;


    public BottomBarView(Context context) {
        super(context);
        initView(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21.
     */
    @TargetApi(21)
    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * With a non-null parent this view is added to that parent; the tag argument is unused.
     */
    public BottomBarView(Context context, ViewGroup parent, String tag) {
        super(context);
        initView(context, parent);
    }

    @Override
    public void setPresenter(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The layout is inflated before the view is added, so the parent receives a fully built bar.
     */
    private void initView(Context context, ViewGroup parent) {
        initView(context);
        if (parent != null) {
            parent.addView(this);
        }
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflateLayout(context, this);
    }

    /**
     * Inflates the layout into this view, then looks up children by id.
     */
    private void inflateLayout(Context context, ViewGroup parent) {
        // Inflating with this view as root attaches the children here, which is why the
        // findViewById lookups below must come after it.
        inflate(context, R.layout.gopick_bottombar_layout, parent);
        statusInfoView = findViewById(R.id.status_info_view);
        // 底栏渐变色设置
        int themeColor = AppInfoService.getInstance().getThemeColor();
        // The panel background fades from the theme color at 14% alpha at the top down to white.
        int gradientEndColor = ColorUtil.getColorWithAlpha(themeColor, 0.14F);
        Drawable statusInfoViewBg = ResourceUtils.gradient(new GradientDrawable(),
                java.util.Arrays.asList(gradientEndColor, Color.WHITE), GradientDrawable.Orientation.TOP_BOTTOM,
                ResourceUtils.dpToPx(7), ResourceUtils.dpToPx(7));
        statusInfoView.setBackground(statusInfoViewBg);

        statusMsgText = (TextView) findViewById(R.id.status_msg);
        tagFlowLayout = (CustomTagFlowLayout) findViewById(R.id.tfl_tag_flow_layout);
        tripStatus = (TextView) findViewById(R.id.trip_status);
        navTripStatus = (TextView) findViewById(R.id.nav_trip_status);
        navTripStatusRightSpace = findViewById(R.id.nav_trip_status_right_space);
        toAddressView = (TextView) findViewById(R.id.to_address);
        callPhoneButton = (AppCompatImageView) findViewById(R.id.btn_call_phone);
        slideBottom = (SliderBottom) findViewById(R.id.slide_btn);
        freeViewStub = (ViewStub) findViewById(R.id.flow_free_vs);
        callImLayout = (RelativeLayout) findViewById(R.id.layout_call_im);
        imUnreadCountView = (ImUnReadMsgCountView) findViewById(R.id.view_num_im);
        moreOperateText = (TextView) findViewById(R.id.more_operate_tv);
        cancelButton = (TextView) findViewById(R.id.btn_cancel_order);

        // Must run after the lookups, since it sets listeners on the views just found.
        bindListeners();
    }

    @Override
    public void setNaving(boolean isNaving) {
        naving = isNaving;
        navTripStatus.setVisibility(naving ? View.VISIBLE :View.GONE);
        navTripStatusRightSpace.setVisibility(naving ? View.VISIBLE :View.GONE);
        if (!StringUtils.isEmpty(toAddress)) {
            toAddressView.setVisibility(View.VISIBLE);
        } else {
            toAddressView.setVisibility(View.GONE);
        }
        updateVisibility();
    }

    @Override
    public void setMsgBoxTextVisibility(boolean visible) {
        updateVisibility();
    }

    @Override
    public void setTagsAndMessage(List<TagInfo> tags, CharSequence statusMessage) {
        // Null or empty tags are passed as an empty list, so the flow layout is cleared rather
        // than left with old tags.
        if (tagFlowLayout != null) {
            hasTags = tags != null && !tags.isEmpty();
            List<ITag> widgetTags = new ArrayList<>();
            if (tags != null && !tags.isEmpty()) {
                widgetTags.addAll(tags);
            }
            tagFlowLayout.setTags(widgetTags);
        }
        if (statusMsgText != null) {
            statusMsgText.setText(statusMessage);
        }

        updateVisibility();
    }

    /**
     * Example: not navigating with no tags shows the message but not the tags, and the panel stays
     * visible; while navigating both are hidden and so the whole panel is GONE.
     */
    private void updateVisibility() {
        boolean showTag = !naving && hasTags;
        boolean showMessage = !naving;

        if (tagFlowLayout != null) {
            tagFlowLayout.setVisibility(showTag ? View.VISIBLE : View.GONE);
        }

        if (statusMsgText != null) {
            statusMsgText.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        }

        if (statusInfoView != null) {
            statusInfoView.setVisibility(showTag || showMessage ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTripStatus(String status) {
        // An empty status keeps the previous text.
        if (StringUtils.isEmpty(status)) {
            return;
        }
        // Both status views get the same text so switching navigation mode shows the current
        // status either way.
        tripStatus.setText(status);
        navTripStatus.setText(status);
    }

    @Override
    public void setToAddress(String address) {
        toAddress = address;
        // An empty address hides the address view; the text is still set afterwards.
        if (StringUtils.isEmpty(toAddress)) {
            toAddressView.setVisibility(View.GONE);
        } else {
            toAddressView.setVisibility(View.VISIBLE);
        }
        navTripStatus.setVisibility(naving ? View.VISIBLE :View.GONE);
        navTripStatusRightSpace.setVisibility(naving ? View.VISIBLE :View.GONE);
        toAddressView.setText(address);
    }

    /**
     * The four buttons route through onClick by id; the slider reports a full slide through its
     * own callback.
     */
    private void bindListeners() {
        callPhoneButton.setOnClickListener(this);
        callImLayout.setOnClickListener(this);
        moreOperateText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        slideBottom.setViewListener(new SliderViewListener(this));
    }

    @Override
    public void setFeeText(CharSequence text) {
        // Null or empty text keeps the fee already on the slider.
        if (text == null) {
            return;
        }
        String feeText = text.toString();
        if (StringUtils.isEmpty(feeText)) {
            return;
        }
        slideBottom.setFeeText(feeText);
    }

    @Override
    public void setCostVisibility(boolean visible) {
        slideBottom.setFeeTextVisible(visible);
    }

    @Override
    public void setClickable(boolean clickable) {
        slideBottom.setClickable(clickable);
    }

    @Override
    public boolean isSliderShown() {
        // True when the slider reports itself slid full.
        return slideBottom.isSlideFull();
    }

    @Override
    public void setSliderRange(int startRange, int endRange) {
        slideBottom.setSlideRange(startRange, endRange);
    }

    @Override
    public void setSliderText(String sliderText) {
        // Empty text keeps the slider's current label.
        if (StringUtils.isEmpty(sliderText)) {
            return;
        }
        slideBottom.setSliderText(sliderText);
    }

    @Override
    public void setSlideFullListener(View.OnClickListener listener) {
        // Called with a null view when the slider is slid full.
        slideFullListener = listener;
    }

    @Override
    public void showFreeView(String iconUrl, String iconText, int freeSecond) {
        // A missing icon URL or text hides the badge instead of showing it.
        if (StringUtils.isEmpty(iconUrl) || StringUtils.isEmpty(iconText)) {
            hideFreeView();
        } else {
            // Making the stub visible inflates it the first time, so the icon and text lookups
            // below only succeed after this call; they are then cached in the fields.
            freeViewStub.setVisibility(VISIBLE);
            if (freeViewIcon == null) {
                freeViewIcon = (ImageView) findViewById(R.id.order_flow_free_iv);
            }
            if (freeViewText == null) {
                freeViewText = (TextView) findViewById(R.id.order_flow_free_tv);
            }
            // The same default drawable is shown while loading and if the load fails.
            Glide.with(getContext())
                    .load(iconUrl)
                    .error(R.drawable.icon_person_center_default_menu)
                    .placeholder(R.drawable.icon_person_center_default_menu)
                    .into(freeViewIcon);
            freeViewText.setText(iconText);
            // The delay is freeSecond times 1000, so a value of 3 schedules the hide after 3000.
            freeHideTask = new FreeHideTask(this);
            TimerUtils.schedule(freeSecond * 1000, freeHideTask);
        }
    }

    // 仅当 ViewStub 已被 inflate（已脱离父布局）时才隐藏
    private void hideFreeView() {
        if (freeViewStub.getParent() == null) {
            freeViewStub.setVisibility(GONE);
        }
    }

    @Override
    public void updateFreeView(String iconUrl, String iconText, int freeSecond) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked view's id; an id not listed here does nothing.
        int id = v.getId();
        if (id == R.id.btn_call_phone) {
            presenter.callPassenger();
        } else if (id == R.id.layout_call_im) {
            presenter.openImChat();
        } else if (id == R.id.more_operate_tv) {
            // If the current order cannot be read, the detail page is not opened and no click is
            // tracked.
            NOrderInfo order;
            try {
                order = OrderServingManager.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            Bundle args = new Bundle();
            args.putString("params_oid", order.mOrderId);
            // The view's context must be an OrderTravelHost here, otherwise the cast throws.
            FragmentUtil.startFragment(TravelDetailFragment.class, args, (OrderTravelHost) getContext());
            TrackingUtils.trackPickupMoreClick();
        } else if (id == R.id.btn_cancel_order) {
            presenter.onCancelClick();
        }
    }

    @Override
    public void setIMSessionId(long id) {
        imUnreadCountView.setSessionId(id);
    }

    @Override
    public void refreshImUnreadCount() {
        imUnreadCountView.refresh();
    }

    @Override
    public void setContactBtnControlInfo(IMServiceProvider.ContactBtnControlInfo contactBtnControlInfo) {
        // The IM layout and unread count are bound with a no-op Runnable as the extra callback.
        ImCallHelper.bindImCall(callImLayout, imUnreadCountView,
                this, contactBtnControlInfo, new PlaceholderRunnable(this));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setCancelBtnVisibility(int visible) {
        cancelButton.setVisibility(visible);
    }

    /**
     * The cancel button's text (the default one when empty); the icon and the cancels left are
     * the presenter's to check.
     */
    public void setCancelButton(String text, String iconUrl, int cancelEnableCount) {
        cancelButton.setText(StringUtils.isEmpty(text) ? getContext().getString(R.string.order_flow_cancel_order) : text);
    }

    /** The view is going away: its pending free-view hide is dropped. */
    public void destroy() {
        if (freeHideTask != null) {
            TimerUtils.cancel(freeHideTask);
            freeHideTask = null;
        }
    }

    /**
     * Holds the view only weakly, so a pending timer does not keep the bar alive after it is gone.
     */
    private static class FreeHideTask implements Runnable {

        private WeakReference<BottomBarView> viewRef;

        public FreeHideTask(BottomBarView view) {
            viewRef = new WeakReference<BottomBarView>(view);
        }

        @Override
        public void run() {
            BottomBarView theView = viewRef.get();
            // The view has already been collected, so there is nothing to hide.
            if (theView == null) {
                return;
            }
            if (theView.freeViewStub != null) {
                // Once inflated, the stub passes this visibility on to the inflated badge layout.
                theView.freeViewStub.setVisibility(GONE);
            }
            // The task removes itself from the timer after running once.
            TimerUtils.cancel(this);
        }
    }
}
