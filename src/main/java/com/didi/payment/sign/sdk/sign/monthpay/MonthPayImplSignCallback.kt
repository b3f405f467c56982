/*
 * Adapts Hebe's free-password callback to MonthPayImpl, passing only cancellation on to its
 * handleCancel method.
 */
package com.didi.payment.sign.sdk.sign.monthpay

import com.xiaojukeji.finance.hebe.IHebeCallBack

class MonthPayImplSignCallback(private val outer: MonthPayImpl) :
    IHebeCallBack.FreePwdCallBack {
    override fun onCancel() {
        outer.handleCancel()
    }

    override fun onSuccess() {
    }

    override fun onFailure() {
    }
}
