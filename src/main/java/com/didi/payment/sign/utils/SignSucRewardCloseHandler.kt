/*
 * Handles the close click of the sign-success reward dialog by logging a close tracking event with
 * the parent handler's activity and page.
 */
package com.didi.payment.sign.utils

/**
 * 弹窗关闭点击回调
 *
 */
class SignSucRewardCloseHandler(
    private val parent: SignSucRewardResponseHandler
) : () -> Unit {

    override fun invoke() {
        onCloseClick()
    }

    private fun onCloseClick() {
        SignUtils.trackEvent(parent.activity, "kf_free_code_succ_popup_close_ck", parent.page)
    }
}
