/*
 * Reports the screenshot-share popup to ShareOmegaUtil: when it shows, which platform the driver
 * taps, and a cancel. Each event is tagged with the "page" entry of the share's extra, which is
 * null when the extra map or that entry is missing.
 */
package com.didi.sdk.foundation.share.view

import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.foundation.share.ShareOmegaUtil

/**
 * The share popup's callback for a screenshot share: tracks the popup and the driver's choice
 * with the page the share was opened on (the "page" entry of the share's extra).
 */
class PageShareConfigCallback : ShareConfig.Callback {

    override fun onShow(info: ShareInfo) {
        ShareOmegaUtil.kf_screenshot_share_card_sw(info.extra?.get("page"))
    }

    override fun onPlatformClick(platform: SharePlatform, info: ShareInfo) {
        val page = info.extra?.get("page")
        // Only the moments platform has its own click event; every other platform the popup offers
        // is counted under kf_screenshot_share_wechat_ck.
        if (platform == SharePlatform.WXMOMENTS_PLATFORM) {
            ShareOmegaUtil.kf_screenshot_share_moment_ck(page)
        } else {
            ShareOmegaUtil.kf_screenshot_share_wechat_ck(page)
        }
    }

    override fun onCancel(info: ShareInfo) {
        ShareOmegaUtil.kf_screenshot_share_cancel_ck(info.extra?.get("page"))
    }
}
