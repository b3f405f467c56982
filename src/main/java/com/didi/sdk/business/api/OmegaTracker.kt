package com.didi.sdk.business.api

import android.app.Activity
import com.didichuxing.omega.sdk.init.OmegaSDK

/**
 * The app's event tracker: events, page views and errors go to Omega.
 */
class OmegaTracker private constructor() {

    companion object {
        @JvmField
        val instance = OmegaTracker()

        @JvmStatic
        fun getInstance(): OmegaTracker = instance
    }

    @JvmOverloads
    fun trackEvent(eventId: String, map: Map<String, Any?>? = null) {
        @Suppress("UNCHECKED_CAST")
        OmegaSDK.trackEvent(eventId, map as Map<String, Any>?)
    }

    /** A page view is the event "page_sw" with the page type. */
    fun trackPageShown(pageType: Any?) {
        trackEvent("page_sw", mapOf("page" to pageType))
    }

    /** The page an activity shows is named by its class. */
    fun getPageName(activity: Activity?): String = activity?.javaClass?.simpleName ?: "unknown"

    fun reportError(tag: String, t: Throwable?) {
        OmegaSDK.trackError(tag, t)
    }
}
