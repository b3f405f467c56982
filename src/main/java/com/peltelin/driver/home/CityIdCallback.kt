/*
 * On a resolved city id, forwards the handler's pending request after bumping its counter, or sets
 * state 8 and sends Unit when nothing is pending. On failure it only sets state 8 and sends
 * nothing.
 */
package com.peltelin.driver.home

import com.peltelin.driver.sdk.util.CityIdUtil

/**
 * 解析城市id成功后回调
 */
internal class CityIdCallback(performRequest: PerformRequestAction) : CityIdUtil.GetCityIdCallback {

    private var performRequest: PerformRequestAction? = null

    init {
        this.performRequest = performRequest
    }

    override fun onSucceedInGetCityId(cityId: String) {
        val performRequest = this.performRequest
        // The !! throws a NullPointerException when the action or its handler is null, so both
        // must be set before a callback arrives.
        val requestHandler = performRequest?.handler!!
        val pending = HomeRepository.RequestHandler.getPending(requestHandler)
        // 没有待处理数据时将状态置为8，并以Unit继续
        val request: Any = if (pending != null) {
            // The counter grows only when a pending request is actually resent.
            HomeRepository.RequestHandler.getCounter(requestHandler)
                .incrementAndGet()
            pending
        } else {
            HomeRepository.RequestHandler.updateState(
                requestHandler,
                8
            )
            Unit
        }
        HomeRepository.RequestHandler.sendRequest(requestHandler, request)
    }

    /**
     * Unlike the success path, nothing is sent here, so any pending request stays unsent.
     */
    override fun onFailedToGetCityId() {
        val performRequest = this.performRequest
        val processor = performRequest?.handler!!
        HomeRepository.RequestHandler.updateState(
            processor,
            8
        )
    }
}
