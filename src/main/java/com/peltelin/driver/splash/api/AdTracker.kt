/*
 * Forwards an ad's track list to AdTrackHelper.doSendReq, passing a null list on as is.
 */
package com.peltelin.driver.splash.api

/**
 * Tells the track addresses of an ad's show, click or close.
 */
object AdTracker {

    @JvmStatic
    fun trackAd(tracks: ArrayList<String>?) {
        AdTrackHelper.doSendReq(tracks)
    }
}
