/*
 * Passes a list of track addresses, possibly null, straight to AdTrackHelper.doSendReq.
 */
package com.peltelin.driver.splash.api

/**
 * Tells the track addresses of an exposure of a marketing resource.
 */
object UrlTracker {

    @JvmStatic
    fun trackUrl(tracks: ArrayList<String>?) {
        AdTrackHelper.doSendReq(tracks)
    }
}
