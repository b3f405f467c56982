/*
 * Shared base for order settlement pages: it binds the common header views, wires back and
 * customer-service clicks, and renders the editable fee item list. Subclasses must call bindViews
 * before bindListeners, because the listeners attach to views that bindViews looks up. The
 * presenter group from createPresenterGroup doubles as the typed presenter read by getPresenter,
 * and the listeners in this package fetch it on each event. registerBus hides the soft keyboard
 * first, then subscribes the fragment to the event bus.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.model.BillView;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter.BillPresenter;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view.EndChargeBillItemView;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.mvp.BaseMvpFragment;
import com.peltelin.driver.sdk.mvp.PresenterGroup;
import com.peltelin.driver.sdk.util.EventBusHelper;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.foundation.tools.ResourceUtils;

import java.util.List;

/**
 * 订单结算页fragment基类
 */
public abstract class BaseBillFragment<P extends BillPresenter> extends BaseMvpFragment {

    protected View backView;
    protected TextView titleText;
    protected TextView customerText;
    protected LinearLayout feeListLayout;
    protected TextView feeTitleText;

    /**
     * One listener instance is shared by every fee row built in bindFeeList, so an edit in any row
     * reaches the presenter as onItemClick.
     */
    private EndChargeBillItemView.ItemListener itemListener = new BillItemListener(this);

    @Override
    protected PresenterGroup createPresenterGroup() {
        return createPresenter();
    }

    @SuppressWarnings("unchecked")
    P getPresenter() {
        // Unchecked cast of the presenter group; it is null when createPresenterGroup returned
        // null, as the default createPresenter does, so callers check for null.
        return (P) presenterGroup;
    }

    public void registerBus() {
        hideKeyboard(getActivity());
        EventBusHelper.getInstance().register(this);
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard(Activity mContext) {
        // Each guard returns quietly: no activity, no focused view, or a view without a window
        // token leaves nothing to hide.
        if (mContext == null) return;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = mContext.getCurrentFocus();
        if (view == null) return;
        IBinder token = view.getWindowToken();
        if (token == null) return;
        imm.hideSoftInputFromWindow(token, 0);
    }

    @Override
    protected void onResumeImpl() {
        ApiLogger.getInstance().info(getClass().getName() + " onResume");
    }

    @Override
    protected void onPauseImpl() {
        ApiLogger.getInstance().info(getClass().getName() + " onPauseImpl");
    }

    protected void bindViews(View view) {
        backView = view.findViewById(R.id.order_fragment_bill_title_back);

        customerText = view.findViewById(R.id.order_fragment_bill_title_customer);

        feeListLayout = view.findViewById(R.id.order_fragment_bill_fee_list);
        feeTitleText = view.findViewById(R.id.order_fragment_bill_fee_title);
        titleText = view.findViewById(R.id.order_fragment_bill_title_txt);
        // The title and customer-service texts are fixed defaults, reset on every bind.
        titleText.setText(R.string.title_finish_order);
        customerText.setText(R.string.customer_service_entrance_default_title);
    }

    protected void bindListeners() {
        backView.setOnClickListener(new BackClickListener(this));
        customerText.setOnClickListener(new CustomerServiceClickListener(this));
    }

    public void bindFeeList(String orderId, List<NOrderEndChargeResponse.OrderFeeInfo> items) {
        // A null or empty list returns before removeAllViews, so rows from an earlier call stay on
        // screen.
        if (items == null || items.size() == 0) {
            return;
        }
        feeListLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            NOrderEndChargeResponse.OrderFeeInfo info = items.get(i);
            // Entries with no item or an empty label are skipped, but the loop index still counts
            // them.
            if (info == null || StringUtils.isEmpty(info.fee_label)) {
                continue;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows are full width and spaced by a 10dp bottom margin.
            params.setMargins(0, 0, 0, ResourceUtils.dpToPx(10f));
            EndChargeBillItemView view = new EndChargeBillItemView(getContext());
            view.setData(orderId, info, itemListener);
            // Each row before the last list index gets NEXT so the keyboard moves to the next
            // field; the row at the last index gets DONE.
            if (i < items.size() - 1) {
                view.setImeOption(EditorInfo.IME_ACTION_NEXT);
            } else {
                view.setImeOption(EditorInfo.IME_ACTION_DONE);
            }
            feeListLayout.addView(view, params);
        }
    }

    /**
     * Subclasses fill their own views from the bill model here.
     */
    public abstract void showBill(BillView model);

    /**
     * Returns null by default; a subclass overrides it to supply the presenter that
     * createPresenterGroup returns.
     */
    protected P createPresenter() {
        return null;
    }
}
