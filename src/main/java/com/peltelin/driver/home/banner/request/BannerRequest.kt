/*
 * Sends one popup-banner request and passes the caller's listener either a success with a list or
 * a failure.
 */
package com.peltelin.driver.home.banner.request

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.foundation.net.NetRequest
import com.peltelin.driver.splash.model.BannerResponse

/**
 * 首页营销弹窗请求
 */
object BannerRequest {

    const val API_POPUP_BANNER = "dGetPopupBanner/index"

    /**
     * Asks for the popup resources; an answer with errno 0 gives the callback its list (empty when
     * there is none), any other answer or a failed request goes to onFailure.
     */
    @JvmStatic
    fun requestBannerInfo(isFirstLaunch: Boolean, callback: NetListener<ArrayList<BannerResponse.Data>>): Any? {
        val request = NetRequest.Builder()
            .path(API_POPUP_BANNER)
            .param("is_first_launch", if (isFirstLaunch) 1 else 0)
            .build()
        return NetClient.getInstance().send(request, object : NetListener<BannerResponse> {
            override fun onSuccess(tag: String?, data: BannerResponse?) {
                // A null body or a nonzero errno counts as a failure. A null body is reported as a
                // new BaseNetResponse(-1, null), so onFailure never gets null.
                if (data == null || data.errno != 0) {
                    callback.onFailure(tag, data ?: BaseNetResponse(-1, null))
                } else {
                    // Example: errno 0 with null data reaches the callback as an empty list, not
                    // null.
                    callback.onSuccess(tag, data.data ?: ArrayList())
                }
            }

            override fun onFailure(tag: String?, response: BaseNetResponse) {
                callback.onFailure(tag, response)
            }
        })
    }
}
