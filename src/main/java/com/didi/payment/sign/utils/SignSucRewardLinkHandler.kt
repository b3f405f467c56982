/*
 * Handles a link click in the sign-success reward dialog by opening the URL from the parent's
 * activity, then logging a click event for the parent's page.
 */
package com.didi.payment.sign.utils

class SignSucRewardLinkHandler(
    val parent: SignSucRewardResponseHandler
) : (String) -> Unit {

    override fun invoke(url: String) {
        onLinkClick(url)
    }

    private fun onLinkClick(url: String) {
        SignUtils.openUrl(parent.activity, url)
        SignUtils.trackEvent(parent.activity, "kf_free_code_succ_popup_ck", parent.page)
    }
}
