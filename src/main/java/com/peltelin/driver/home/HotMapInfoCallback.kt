/*
 * Handles the pop-info response for one request handler by writing hot-map info into that
 * handler's shared home-page info, keeping it only when its type is 1.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.peltelin.driver.home.model.HomePopInfo

/**
 * 热力图信息回调，仅保留类型为1的热力图信息
 */
internal class HotMapInfoCallback(
    requestHandler: HomeRepository.RequestHandler,
    successCallback: (info: HomePopInfo) -> Unit,
    failCallback: (response: BaseNetResponse?) -> Unit
) : HomeRepository
.InnerCallback<HomePopInfo>(successCallback, failCallback) {

    private val requestHandler: HomeRepository.RequestHandler = requestHandler

    // Failures and error responses do nothing, so the hot-map info already stored stays as it is.
    override fun onFail(response: BaseNetResponse?) {

    }

    override fun onResponseError(response: HomePopInfo?) {

    }

    override fun onResponseSuccess(response: HomePopInfo) {
        val info = response.hotMapInfo
        // Null info or any other type clears the field; for example, type 2 stores null.
        this.requestHandler.homePageInfo.hotMapInfo = if (info != null && info.type == 1) info else null
    }
}
