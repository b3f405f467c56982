/*
 * Coordinates a one-time popup banner on the home screen through shared singleton state. A caller
 * first calls prepareShow to register its Callback and clear the cancel flag. notifyNoPendingOrder
 * then requests banner data. RequestBannerInfoCallback either hands the data to performShow or
 * tells the caller to go on with onSucceed. performShow filters the items with parseData and shows
 * a PopupDialogFragment. cancelShow can stop the flow at any point, and responses that arrive
 * after it are ignored.
 */
package com.peltelin.driver.home.banner

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.api.DmcDiPushListener
import com.peltelin.driver.sdk.BaseRawActivity
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.R
import com.peltelin.driver.gsui.main.MainActivity
import com.peltelin.driver.home.banner.request.BannerRequest
import com.peltelin.driver.home.banner.internal.PopupDialogFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.model.BannerResponse
import com.peltelin.driver.util.TrackingUtils

object HomeBanner {

    private const val TAG = "HomeBanner -> "

    /**
     * Set by cancelShow and cleared by prepareShow. Network callbacks check it so that a cancelled
     * flow neither shows a popup nor calls back.
     */
    private var sCancelFlag = false
    private var sCallback: Callback? = null
    private var mRootFragment: PopupDialogFragment? = null
    /**
     * Passed to every banner request. It turns false the first time showing a popup is allowed, so
     * all later requests send false.
     */
    private var isFirstLaunch = true

    /**
     * 请求接口数据时的 Callback
     */
    private class RequestBannerInfoCallback : NetListener<ArrayList<BannerResponse.Data>> {
        override fun onSuccess(id: String?, response: ArrayList<BannerResponse.Data>?) {
            // A cancelled flow or a null response ends here without notifying the callback at all.
            if (sCancelFlag || response == null) {
                return
            }

            // When a popup is not allowed on the current activity, the caller is told to proceed
            // with onSucceed and no popup is built.
            if (DmcDiPushListener.getInstance().canShowPopup(BaseRawActivity.getCurrentActivity() as Activity?)) {

                // ok 不再使用，赋 false，以便以后判断
                isFirstLaunch = false

                performShow(response)
            } else {
                sCallback?.onSucceed()
            }
        }

        override fun onFailure(id: String?, response: BaseNetResponse) {
            // The caller gets onSucceed only if the flow is not cancelled, a callback is set and
            // MainActivity is on top.
            if (!sCancelFlag && sCallback != null && BaseRawActivity.getTopActivity() is MainActivity) {
                sCallback!!.onSucceed()
            }

            // The tracking event is skipped when the error message equals the local network-error
            // string.
            if (ResourceUtils.getString(R.string.driver_sdk_local_err_network) != response.errmsg) {
                TrackingUtils.trackSwanPopup("d_swan_popup", 2, null)
            }
        }
    }

    private var mCheckPendingOrderReceiver: BroadcastReceiver = CheckPendingOrderReceiver()

    /**
     * 注册运行中订单结果的广播接收器
     */
    init {
        // The object initializer runs on first access, so the receiver is registered once per
        // process.
        BroadcastUtil.registerReceiver(mCheckPendingOrderReceiver, "action_running_order_result")
    }


    /**
     * HomeBanner 显示流程的 Callback
     */
    interface Callback {
        /**
         * 获取 Context
         */
        val context: Context

        /**
         * 获取 FragmentManager
         */
        val fragmentManager: FragmentManager?

        /**
         * 通知显示 HomeBanner
         */
        fun onSucceed()

        /**
         * 通知不显示 HomeBanner
         */
        fun onFail()

        /**
         * 表示用户主动关闭了弹层
         */
        fun onDismiss()
    }

    @JvmStatic
    fun prepareShow(callback: Callback?) {
        sCancelFlag = false
        sCallback = callback
    }

    @JvmStatic
    fun notifyNoPendingOrder() {
        // After cancelShow, no request is made until prepareShow resets the flag.
        if (!sCancelFlag) {
            requestBannerInfo()
        }
    }

    @JvmStatic
    fun cancelShow() {
        sCancelFlag = true
        sCallback = null
        // Any popup on screen is dismissed, so a cancelled flow leaves nothing visible.
        mRootFragment?.dismiss()
        mRootFragment = null
    }

    private fun requestBannerInfo() {

        BannerRequest.requestBannerInfo(isFirstLaunch, RequestBannerInfoCallback())
    }

    private class PerformShowCallback : PopupDialogFragment.Callback {
        /**
         * 弹层消失，通知 Callback
         */
        override fun onDismiss() {
            sCallback?.onDismiss()

            // Clearing the reference lets a later performShow build a new popup.
            mRootFragment = null
        }
    }

    private fun performShow(response: ArrayList<BannerResponse.Data>) {
        val callback = sCallback ?: return

        // While a popup is already showing, this returns without notifying the callback.
        mRootFragment?.takeIf { it.isShowing }?.let {
            return
        }

        // 转换数据
        val itemList = parseData(response)
        // When every item was filtered out, the caller proceeds as if no banner existed.
        if (itemList.isEmpty()) {
            callback.onSucceed()
            return
        }

        // 新建 PopupDialogFragment
        val popupDialogFragment = PopupDialogFragment().also {
            it.setCallback(PerformShowCallback())
        }

        // 调用 PopupDialogFragment 显示弹层
        popupDialogFragment.show(callback.fragmentManager!!, itemList)

        // onFail is reported right after the popup is shown.
        sCallback!!.onFail()

        mRootFragment = popupDialogFragment
    }

    private fun parseData(response: ArrayList<BannerResponse.Data>): List<PopupBannerItem> {

        val validDataList = ArrayList<BannerResponse.Data>().also { list ->
            response.forEach {
                // An item is kept only if it is an image with a non-blank pic_url or an h5 item
                // with a non-blank displayH5Url. Any other type is dropped.
                if ((it.type == "posterImage" && !it.pic_url.isNullOrBlank())
                        || (it.type == "h5" && !it.displayH5Url.isNullOrBlank())) {
                    list.add(it)
                }
            }
        }

        return ArrayList<PopupBannerItem>(validDataList.size).also {
            validDataList.forEach { data ->

                val type = if (data.type == "h5") {
                    PopupBannerItem.Data.Type.H5
                } else {
                    PopupBannerItem.Data.Type.IMAGE
                }

                val displayUrl = when (type) {
                    PopupBannerItem.Data.Type.IMAGE -> data.pic_url
                    // H5_CUSTOM_WIDTH is never produced above, but the when must cover it.
                    PopupBannerItem.Data.Type.H5, PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> data.displayH5Url
                }

                // The ratio is clamped into the range from above 0 to 1.8. For example, 0 becomes
                // 1.33, 2.5 becomes 1.8 and 1.5 stays 1.5.
                val ratio = if (data.h5DisplayRatio <= 0) {
                    1.33f
                } else if (data.h5DisplayRatio > 1.8f) {
                    1.8f
                } else {
                    data.h5DisplayRatio
                }

                val bannerData = PopupBannerItem.Data(data.id, type, displayUrl, data.to_page_link,
                        data.logData, ratio, data.impTracks, data.clickTracks, data.closeTracks)

                it.add(PopupBannerItem(bannerData))
            }
        }
    }
}
