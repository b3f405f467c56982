/*
 * Wraps an optional outer callback. On finished home-page info, it releases with null, passes the
 * info on, then detaches, cancels and releases the shared request handler.
 */
package com.peltelin.driver.home

import com.peltelin.driver.home.model.HomePageInfo

/**
 * 收到数据时的回调类，将该回调公开给外部
 */
class HomePageInfoCallback(callback: HomeRepository.Callback?) : HomeRepository.Callback {

    private var callback: HomeRepository.Callback? = null

    init {
        this.callback = callback
    }

    override fun onRequestFinish(homePageInfo: HomePageInfo) {
        HomeRepository.release(null)
        if (this.callback != null) {
            this.callback!!.onRequestFinish(homePageInfo)
        }

        val processor = HomeRepository.requestHandler
        processor?.let {
            // Clearing the shared field first means it never points at the handler being
            // cancelled.
            HomeRepository.requestHandler = null
            it.cancel()
            HomeRepository.release(it)
        }
    }
}
