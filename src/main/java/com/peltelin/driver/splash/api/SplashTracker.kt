/*
 * Forwards a tapped resource's track list to AdTrackHelper.doSendReq, the same call that AdTracker
 * makes.
 */
package com.peltelin.driver.splash.api

/**
 * Tells the track addresses of a tap on an ad or a marketing resource.
 */
object SplashTracker {

    @JvmStatic
    fun reportClick(tracks: ArrayList<String>?) {
        AdTrackHelper.doSendReq(tracks)
    }
}
