/*
 * Prepares and launches shares through the OneKeyShare library. The global `ShareConfig` callback
 * is shared state: it is set to the default when the object is first accessed.
 * `showSharePopupMenu` swaps in a page-aware callback for its call and then puts the default back.
 * `shareToWxDirectly` bypasses the popup through `ShareLauncher`, and `showWXShare` builds a
 * single-platform `ShareInfo`, optionally as a mini program.
 */
package com.didi.sdk.foundation.share

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.OneKeyShare
import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.ShareLauncher
import com.didi.onekeyshare.callback.ICallback
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.share.view.DefaultShareConfigCallback
import com.didi.sdk.foundation.share.view.PageShareConfigCallback
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 分享前的配置操作， 包含默认配置和默认弹出view 配置
 */
object ShareManager {
    /**
     * Runs on the first access to `ShareManager`, so the default callback is installed before any
     * method here executes.
     */
    init {
        ShareConfig.getConfig().callback = DefaultShareConfigCallback()
    }

    @JvmStatic
    @JvmOverloads
    fun shareToWxDirectly(activity: FragmentActivity, oneKeyShareInfo: OneKeyShareInfo,callback: ICallback.IPlatformShareCallback? = null) {
        ShareLauncher.share(activity, oneKeyShareInfo,callback)
    }

    @JvmStatic
    fun showSharePopupMenu(activity: FragmentActivity?, shareInfo: ShareInfo) {
        // The tracker's page name for this activity goes under "page". The new map replaces any
        // extra the caller had set on `shareInfo`.
        val page = OmegaTracker.getInstance().getPageName(activity)
        val map = HashMap<String, String>()
        map["page"] = page
        shareInfo.extra = map
        // Set just before `OneKeyShare.share` and reset to the default right after it returns, so
        // the page callback applies only to this call.
        ShareConfig.getConfig().callback = PageShareConfigCallback()

        OneKeyShare.share(activity, shareInfo, null, null, null)


        //share over set back
        ShareConfig.getConfig().callback = DefaultShareConfigCallback()
    }

    /**
     * @param title           分享标题
     * @param content         分享内容
     * @param url             分享链接
     * @param imageUrl        分享图标地址
     * @param extra           目前仅小程序有需要
     * @param platform        分享到 微信好友 或 朋友圈
     */
    @JvmStatic
    fun showWXShare(activity: FragmentActivity?, title: String?, content: String?, url: String?,
                    imageUrl: String?, extra: JSONObject?, platform: SharePlatform, callback: ICallback.IPlatformShareCallback?
    ) {
        // Exactly one platform, the one passed in, so no chooser across platforms is offered.
        val platforms = mutableListOf<SharePlatform>().apply {
            add(platform)
        }

        val shareInfo = ShareInfo()
        shareInfo.title = title
        shareInfo.content = content
        shareInfo.url = url
        shareInfo.imageUrl = imageUrl
        shareInfo.platforms = platforms
        // With extra present, the three mini-program keys are copied via `optString` (absent keys
        // get its default), and type becomes "miniApp". With null extra, both extra and type stay
        // at `ShareInfo`'s defaults.
        if (extra != null) {
            shareInfo.extra = HashMap<String, String>()
            shareInfo.extra["appId"] = extra.optString("appId")
            shareInfo.extra["path"] = extra.optString("path")
            shareInfo.extra["miniprogramType"] = extra.optString("miniprogramType")
            shareInfo.type = "miniApp"
        }

        // Unlike the popup menu, this passes the caller's callback so the share result is reported
        // back.
        OneKeyShare.share(activity, shareInfo, null, callback, null)
    }
}
