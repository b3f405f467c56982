/*
 * Concrete settlement page: it inflates the bill layout, fills the fee title, sub-tips, total fee,
 * tags and extra-fee line from the end-charge response, and turns a completed finish slide into a
 * pay request on the presenter. The presenter group is a BillPresenterImpl built from the host
 * activity and the fragment arguments. A keyboard listener added while binding hides the bottom
 * bar while the soft keyboard is up, and onDestroyImpl removes it. hasTotalFee records whether a
 * response carried a total.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.tools.widgets.tag.ITag;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.view.SliderBottom;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.model.BillView;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter.BillPresenter;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter.BillPresenterImpl;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.mvp.PresenterGroup;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;
import com.peltelin.driver.util.KeyboardUtils;
import com.peltelin.driver.util.NumberFormatUtil;
import com.peltelin.driver.util.StatusBarUtil;
import com.peltelin.driver.util.helper.ViewHelper;

import java.util.ArrayList;

public class BillFragment extends BaseBillFragment {

    private CustomTagFlowLayout tagFlowLayout;
    private View totalFeeContainer;
    private TextView totalFeeText;
    private TextView subTitleText;
    private SliderBottom finishSlider;
    private View rootView;
    private View extraFeeView;
    private TextView extraFeeTitleText;
    /**
     * Only bindTotalFee sets this true and nothing resets it, so a later response without a total
     * leaves it true while the container is hidden.
     */
    private boolean hasTotalFee;

    /**
     * Package-visible so BottomViewKeyboardListener can hide and show it.
     */
    ViewGroup bottomView;

    @Override
    protected BillPresenter createPresenter() {
        // Each call builds a new presenter; the override of createPresenterGroup below bypasses
        // the base path that calls this.
        return newPresenter();
    }

    @Override
    protected PresenterGroup createPresenterGroup() {
        return newPresenter();
    }

    public static BillFragment newInstance() {
        return new BillFragment();
    }

    protected BillPresenterImpl newPresenter() {
        // The presenter takes the activity and arguments as they are when this runs.
        return new BillPresenterImpl(getActivity(), getArguments());
    }

    @Nullable
    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, @Nullable ViewGroup vgRootContent, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_fragment_bill, vgRootContent, false);
        //初始化
        bindViews(rootView);
        bindListeners();
        return rootView;
    }

    @Override
    public void bindViews(View view) {
        // The base call must come first: it sets the header views the listeners and showBill rely
        // on.
        super.bindViews(view);

        StatusBarUtil.setupStatusBar(view.findViewById(R.id.v_statusbar));

        bottomView = view.findViewById(R.id.bottom_view);

        finishSlider = view.findViewById(R.id.sl_bottom_finish);
        finishSlider.setSliderText(getString(R.string.slider_finish_order));

        subTitleText = view.findViewById(R.id.order_fragment_bill_fee_sub_title);
        totalFeeContainer = view.findViewById(R.id.order_fragment_bill_fee);
        totalFeeText = view.findViewById(R.id.order_fragment_bill_fee_amount);

        extraFeeView = view.findViewById(R.id.order_fragment_bill_extra_fee);
        extraFeeTitleText = view.findViewById(R.id.order_fragment_bill_extra_fee_title);
        tagFlowLayout = view.findViewById(R.id.tfl_tag_flow_layout);


        new ViewHelper(finishSlider).enableTouchFeedback(true);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        finishSlider.setViewListener(new FinishSliderListener(this));

        // The listener is registered against the activity, and onDestroyImpl removes it using the
        // same activity.
        KeyboardUtils.addKeyboardListener(getActivity(), new BottomViewKeyboardListener(this));
    }

    @Override
    protected void onDestroyImpl() {
        super.onDestroyImpl();
        KeyboardUtils.removeKeyboardListener(getActivity());
    }

    public boolean hasTotalFee() {
        return hasTotalFee;
    }

    @Override
    public void showBill(BillView model) {
        NOrderEndChargeResponse response = model.getBillResponse();
        // A missing response or data payload leaves every view unchanged.
        if (response == null || response.mData == null) {
            return;
        }

        bindBillText(response);
        bindTotalFee(response);
        bindTags(response);
        bindExtraFee(response.mData.fee_title);
    }

    private void bindTags(NOrderEndChargeResponse response) {
        ArrayList<ITag> tags = new ArrayList<>();
        //设置标签
        if (response.mData.tagEntities != null && !response.mData.tagEntities.isEmpty()) {
            // Tags are copied only once the root view exists; otherwise the tag layout is given an
            // empty list.
            if (rootView != null) {
                tags.addAll(response.mData.tagEntities);
            }
        }
        tagFlowLayout.setTags(tags);
    }

    private void bindBillText(NOrderEndChargeResponse response) {
        String billTxt = response.mData.bill_txt;
        // bill_txt wins and fee_txt is the fallback; if both are empty the fee title is hidden.
        if (StringUtils.isEmpty(billTxt)) {
            billTxt = response.mData.fee_txt;
        }
        if (!StringUtils.isEmpty(billTxt)) {
            feeTitleText.setText(StringUtils.toDisplayText(billTxt));
            feeTitleText.setVisibility(View.VISIBLE);
        } else {
            feeTitleText.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(response.mData.sub_tips)) {
            subTitleText.setText(response.mData.sub_tips);
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            subTitleText.setVisibility(View.GONE);
        }
    }

    private void bindTotalFee(NOrderEndChargeResponse response) {
        if (!StringUtils.isEmpty(response.mData.total_fee)) {
            totalFeeText.setText(response.mData.total_fee);
            hasTotalFee = true;
            totalFeeContainer.setVisibility(View.VISIBLE);
        } else {
            totalFeeContainer.setVisibility(View.GONE);
        }
    }

    private void bindExtraFee(String extraText) {
        if (!StringUtils.isEmpty(extraText)) {
            extraFeeTitleText.setText(StringUtils.toDisplayText(extraText));
            extraFeeView.setVisibility(View.VISIBLE);
        } else {
            extraFeeView.setVisibility(View.GONE);
        }
    }

    public void setTotalFee(double totalFee) {
        // String.valueOf(12.5) gives "12.5", which is formatted with 2 as the digit count; this
        // path shows the container but leaves hasTotalFee as it was.
        String fee = NumberFormatUtil.format(String.valueOf(totalFee), 2);
        totalFeeText.setText(fee);
        totalFeeContainer.setVisibility(View.VISIBLE);
    }

    final void onFinishSlide() {
        // The cast relies on the group being the BillPresenterImpl that newPresenter builds; with
        // no presenter the slide is ignored.
        BillPresenterImpl presenter = (BillPresenterImpl) getPresenter();
        if (presenter == null) {
            return;
        }

        requestPay();
    }

    private void requestPay() {
        // The group is checked again here, and the pay request is logged before it is sent.
        if (presenterGroup != null) {
            ApiLogger.getInstance().info("finish to requestPay");
            ((BillPresenter) presenterGroup).pay();
        }
    }
}
