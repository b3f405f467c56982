/*
 * Shows the sign-success reward dialog when a SignSucDialogResponse arrives. The dialog's link and
 * close clicks go to handlers that read this object's activity and page for tracking.
 */
package com.didi.payment.sign.utils

import androidx.fragment.app.FragmentActivity

import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.view.dialog.SignSucRewardDialog
import com.didi.zxing.scan.util.ActivityCompatUtils

class SignSucRewardResponseHandler(
    val activity: FragmentActivity,
    val page: String
) : (SignSucDialogResponse) -> Unit {

    override fun invoke(result: SignSucDialogResponse) {
        // If the activity is destroyed, nothing runs: no dialog is created or shown, and no
        // exposure event is logged.
        if (!ActivityCompatUtils.isDestroyed(activity)) {
            val dialogFragment = SignSucRewardDialog().apply {
                info = result.dialogInfo
                setOnLinkClick(SignSucRewardLinkHandler(this@SignSucRewardResponseHandler))
                setOnCloseClick(SignSucRewardCloseHandler(this@SignSucRewardResponseHandler))
            }
            dialogFragment.show(activity.supportFragmentManager, "SignSucRewardDialog")
            // The exposure event is logged right after show is requested on the support fragment
            // manager.
            SignUtils.trackEvent(activity, "kf_free_code_succ_popup_sw", page)
        }
    }
}
