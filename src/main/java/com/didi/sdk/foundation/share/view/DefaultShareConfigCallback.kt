/*
 * Answers the share popup's three events by writing a debug line through ApiLogger; nothing else
 * is done.
 */
package com.didi.sdk.foundation.share.view

import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.ApiLogger

/**
 * The share popup's callback outside a page share: it only logs what the driver chose.
 */
class DefaultShareConfigCallback : ShareConfig.Callback {

    override fun onShow(info: ShareInfo) {
        ApiLogger.getInstance().d("Share -> popup shown")
    }

    override fun onPlatformClick(platform: SharePlatform, info: ShareInfo) {
        // The platform appears through its toString, so the line shows whatever SharePlatform
        // prints.
        ApiLogger.getInstance().d("Share -> $platform chosen")
    }

    override fun onCancel(info: ShareInfo) {
        ApiLogger.getInstance().d("Share -> popup cancelled")
    }
}
