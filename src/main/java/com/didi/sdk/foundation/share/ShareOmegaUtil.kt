/*
 * Sends four screenshot-share tracking events to `OmegaTracker`. Each method sends an event named
 * exactly like itself, with a one-entry map holding the page name.
 */
package com.didi.sdk.foundation.share

import com.didi.sdk.business.api.OmegaTracker
import kotlin.jvm.JvmStatic

class ShareOmegaUtil {
    companion object {
        @JvmStatic
        fun kf_screenshot_share_cancel_ck(page: String?) {
            // The map allows a null value, so a null page is sent as-is under "page" rather than
            // skipped.
            val map = java.util.HashMap<String, String?>()
            map["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_cancel_ck", map)
        }

        @JvmStatic
        fun kf_screenshot_share_wechat_ck(page: String?) {
            val map = java.util.HashMap<String, String?>()
            map["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_wechat_ck", map)
        }

        @JvmStatic
        fun kf_screenshot_share_moment_ck(page: String?) {
            val map = java.util.HashMap<String, String?>()
            map["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_moment_ck", map)
        }

        @JvmStatic
        fun kf_screenshot_share_card_sw(page: String?) {
            val map = java.util.HashMap<String, String?>()
            map["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_card_sw", map)
        }
    }
}
