/*
 * Runs a monthly payment through the HebePay SDK. dopay reads the order id, business info, amount
 * and contract info from the prepay info's month-pay params as JSON, builds HebePayKfParams with
 * fixed tracking values, and starts the pay flow on the hosting Activity. The SDK callback turns
 * success, failure and cancel into the matching ThirdPayResult through notifyResult. The validity
 * and support checks accept any input.
 */
package com.kf.universal.pay.sdk.method.finmonthpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.peltelin.driver.util.ToastUtil
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import com.xiaojukeji.finance.hebe.HebePay
import com.xiaojukeji.finance.hebe.HebePayKfParams
import com.xiaojukeji.finance.hebe.IHebeCallBack
import org.json.JSONException
import org.json.JSONObject

class MonthPayMethod(private val context: Context) : PayMethod(context) {

    override fun getChannelID(): Int {
        return 0
    }

    override fun <T> checkDataValid(payParam: T): Boolean {
        return true
    }

    override fun <T> checkPaySupport(payParam: T): Boolean {
        return true
    }

    override fun getRequestCodeForSign(): Int {
        return 308
    }

    override fun dopay(payParam: PrepayInfo) {
        val orderId: String
        val bizInfo: String
        val actualAmount: Long
        val contractInfo: String
        val jsonObj: JSONObject
        // Any JSON parse error ends the payment with a failed result.
        try {
            // A null monthPayParams becomes the string "null", which JSONObject rejects with a
            // JSONException, so the payment fails.
            jsonObj = JSONObject(payParam.monthPayParams?.toJsonString().toString())
            // The opt getters return an empty string or 0 for missing keys instead of throwing, so
            // a missing actualAmount is sent as 0.
            orderId = jsonObj.optString("orderId")
            bizInfo = jsonObj.optString("bizInfo")
            actualAmount = jsonObj.optLong("actualAmount")
            contractInfo = jsonObj.optString("contractInfo")
        } catch (e: JSONException) {
            e.printStackTrace()
            notifyResult(ThirdPayResult.PAY_FAIL)
            return
        }
        // A missing callerInfo gives a null appId, which is passed to the builder as is.
        val appId = callerInfo?.appId
        val builder = HebePayKfParams.Builder(appId, orderId, bizInfo, actualAmount)
        builder.setUtmSource("pigApp")
        builder.setUtmMedium("pigPay")
        builder.setUtmCampaign("checkstand")
        builder.setUtmContent("addNewCard")
        builder.setChannelId("6019602029272969") //渠道id
        builder.setContractInfo(contractInfo) //续约签约参数
        // The constructor's context must be an Activity, or this cast throws ClassCastException.
        HebePay.getInstance().pay(
            context as Activity, builder.build(),
            object : IHebeCallBack.PayCallBack {
                override fun onSuccess() {
                    // mCallBack is told of success before the result is sent.
                    mCallBack?.onSuccess()
                    notifyResult(ThirdPayResult.PAY_SUCCESS)
                }

                override fun onFailed(vararg msg: String?) {
                    runOnMainThread()
                    notifyResult(ThirdPayResult.PAY_FAIL)
                    // Only the first message is shown, and an empty vararg shows no toast.
                    if (msg.isNotEmpty()) {
                        ToastUtil.show(context, msg[0])
                    }
                }

                override fun onCancel() {
                    notifyResult(ThirdPayResult.PAY_CANCEL)
                }
            })
    }

    private fun runOnMainThread() {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(MonthPayMethodRunnable(this))
    }

}
