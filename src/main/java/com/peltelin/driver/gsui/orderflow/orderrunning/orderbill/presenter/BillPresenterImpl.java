/*
 * Runs the bill of an order whose charge just ended. onCreate reads the end-charge answer and the
 * order id from the arguments, then shows the bill and its fee rows. onItemClick sums the rows
 * again into the total. pay() finishes the order through OrderServingManager, and a
 * TripEndCallback sends a finished order to the host's trip-end step. Back and trip end both work
 * only when the activity is an OrderTravelHost.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.BillFragment;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.model.BillView;
import com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.OrderTravelHost;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.OrderParamKeys;
import com.peltelin.driver.orderflow.OrderServingManager;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

import java.math.BigDecimal;

/**
 * The bill of the order whose charge just ended: the end-charge answer comes in the arguments
 * ("params_end_charge_response", "params_oid"), as EndChargeFlow hands it over. Paying sends the
 * finish-order request with the bill's fee rows; a finished order goes on to the trip-end page.
 */
public class BillPresenterImpl extends BillPresenter {

    private static final String TAG = "BillPresenter";

    private final Activity activity;
    private NOrderEndChargeResponse response;
    private String orderId;

    public BillPresenterImpl(Activity activity, Bundle arguments) {
        super(activity, arguments);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // The answer comes in as a Serializable. A missing key gives null, and the method then
        // stops.
        response = (NOrderEndChargeResponse) arguments.getSerializable("params_end_charge_response");
        orderId = arguments.getString("params_oid");
        // Without an answer or a view, nothing is shown. response stays null, so later onItemClick
        // calls return early.
        if (response == null || mView == null) {
            return;
        }
        mView.showBill(new BillView(response));
        if (response.mData != null) {
            // The fee rows are bound only when the answer has a data body.
            mView.bindFeeList(orderId, response.mData.bill_info);
        }
    }

    @Override
    public void onBackClick() {
        if (activity instanceof OrderTravelHost) {
            ((OrderTravelHost) activity).closeFragment(mFragment);
        }
    }

    /** A fee row changed: the total is the sum of the rows. */
    @Override
    public void onItemClick() {
        // Needs the view to be a BillFragment, because only that type takes the new total.
        if (response == null || response.mData == null || response.mData.bill_info == null
                || !(mView instanceof BillFragment)) {
            return;
        }
        // BigDecimal sums the rows without binary rounding. For example, "12.50", " 3.5 " and ""
        // add up to 16.00, which is then passed on as 16.0.
        BigDecimal total = BigDecimal.ZERO;
        for (NOrderEndChargeResponse.OrderFeeInfo info : response.mData.bill_info) {
            try {
                // trim() lets padded values parse. An empty value throws NumberFormatException and
                // a null value throws NullPointerException; the catch skips both.
                total = total.add(new BigDecimal(info.fee_value.trim()));
            } catch (Exception e) {
                // an empty or unfinished row counts as nothing
            }
        }
        ((BillFragment) mView).setTotalFee(total.doubleValue());
    }

    @Override
    public void pay() {
        // The order is looked up by the id from the arguments. If no order is found, or the
        // activity is not a FragmentActivity, nothing is sent and the id is logged.
        NOrderInfo order = OrderServingManager.getOrderInfo(orderId);
        if (order == null || !(activity instanceof FragmentActivity)) {
            ApiLogger.getInstance().info(TAG, "no order to finish: " + orderId);
            return;
        }
        Bundle bill = new Bundle();
        // The end-charge answer, with any fee values changed on the page, goes with the finish
        // request under orderBillKeyExtra.
        bill.putSerializable(OrderParamKeys.orderBillKeyExtra, response);
        OrderServingManager.finishOrder((FragmentActivity) activity, order, new TripEndCallback(activity, orderId), bill);
    }

    /** Leaves the serving page for the trip-end page once the order is finished. */
    static final class TripEndCallback implements IOrderServingCallbacks.ITripEndCallback {

        /**
         * transient keeps the activity out of Java serialization of this callback.
         */
        private final transient Activity activity;
        private final String orderId;

        TripEndCallback(Activity activity, String orderId) {
            this.activity = activity;
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(BaseNetResponse baseNetResponse) {
            // After a successful finish, the host opens the trip-end page for this order id.
            // Outside a host nothing happens.
            if (activity instanceof OrderTravelHost) {
                ((OrderTravelHost) activity).onTripEnd(orderId);
            }
        }

        @Override
        public void onFailure(BaseNetResponse baseNetResponse) {
            // A failed finish is only logged. The bill page stays open, so pay() can be tried
            // again.
            ApiLogger.getInstance().info(TAG, "finish failed " + orderId + " " + baseNetResponse);
        }
    }
}
