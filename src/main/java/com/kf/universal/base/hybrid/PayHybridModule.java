/*
 * Exposes JavaScript-callable handlers to a hybrid web page. Each handler packs the page's choice
 * into an Intent, sets it as the hosting activity's RESULT_OK result and finishes that activity,
 * so the launching screen receives the choice in onActivityResult. The two coupon handlers record
 * the coupon id and best-combination flag in fields, then share finishWithResult. The deduction
 * and refresh handlers build their own result Intent. No handler invokes its response callback.
 */
package com.kf.universal.base.hybrid;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.kf.universal.base.log.LogUtil;

import org.json.JSONObject;

public class PayHybridModule extends BaseHybridModule {

    private final String TAG = PayHybridModule.class.getSimpleName();

    public static final String HYBRID_MODULE_NAME = "PayHybridModule";

    private String mTicketId;

    private int selectBestCombination = 0;

    public PayHybridModule(HybridableContainer hybridContainer) {
        super(hybridContainer);
    }

    @JsInterface(value = "selectedCoupon")
    public void selectedCoupon(final JSONObject data, final CallbackFunction responseCallback) {
        // optString returns an empty string when coupon_id is absent, the same value a cancel
        // reports.
        mTicketId = data.optString("coupon_id");
        // optInt yields 0 when select_best_combination is missing or not numeric.
        selectBestCombination = data.optInt("select_best_combination");

        finishWithResult();
    }

    @JsInterface(value = "cancelSelectedCoupon")
    public void cancelSelectedCoupon(final JSONObject data, final CallbackFunction responseCallback) {
        mTicketId = "";
        finishWithResult();
    }

    /**
     * 选择的抵扣项
     */
    @JsInterface(value = "selectDeduction")
    public void selectDeduction(final JSONObject data, final CallbackFunction responseCallback) {
        Intent intent = new Intent();
        // The whole page payload is passed on as a JSON string, so the receiver must parse it
        // itself.
        intent.putExtra("param_change_dachejin", data.toString());
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

    /**
     * 刷新修改后的payinfo
     */
    @JsInterface(value = "refreshPayInfo")
    public void refreshPayInfo(final JSONObject ingnore, final CallbackFunction responseCallback) {
        LogUtil.fi(TAG, "refreshPayInfo");
        Intent intent = new Intent();
        // Only a true flag is sent, which tells the caller to reload pay info rather than carrying
        // the data.
        intent.putExtra("param_refresh_payinfo", true);
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

    /**
     * Both fields must be set before this runs, because it reads them at the moment the Intent is
     * built.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("para_coupons_select", mTicketId);
        intent.putExtra("para_select_best_combination", selectBestCombination);
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }
}
