/*
 * Sends tracking calls to a provider found through the registry. The provider is looked up and
 * initialised with the Application once, under a lock, and then reused. Until an Application
 * exists, or while the registry returns nothing, every call is dropped without notice.
 */
package com.didi.sdk.business.api

import android.app.Activity
import com.didichuxing.foundation.instancefactory.ServiceLoader

/**
 * The app's event tracker: events and errors go through the tracking provider that the registry
 * gives ([OrderCommon], the app's com.didi.sdk.foundation.omega.AppOmegaTracker), which is set up
 * with the application on first use.
 */
class OmegaTracker private constructor() {

    companion object {
        @JvmField
        val instance = OmegaTracker()

        @JvmStatic
        fun getInstance(): OmegaTracker = instance
    }

    @Volatile
    private var provider: OrderCommon? = null

    /**
     * The provider, set up once; null before the application has started or while the registry
     * gives none (nothing is sent then).
     */
    private fun provider(): OrderCommon? {
        // Once a provider is set, this fast path reads the volatile field without locking.
        provider?.let { return it }
        val application = ContextProviderService.getInstance().getApplication() ?: return null
        synchronized(this) {
            // The field is checked again under the lock, so two first callers cannot both run
            // init. A null from the registry is not stored, so later calls retry the lookup.
            if (provider == null) {
                provider = ServiceLoader.load(OrderCommon::class.java).get()?.also { it.init(application) }
            }
            return provider
        }
    }

    @JvmOverloads
    fun trackEvent(eventId: String, map: Map<String, Any?>? = null) {
        // The map is copied into a new mutable map and cast to non-null values, but null values
        // such as the page in trackPageShown still pass through unchanged.
        @Suppress("UNCHECKED_CAST")
        provider()?.trackEvent(eventId, map?.toMutableMap() as MutableMap<String, Any>?)
    }

    /** A page view is the event "page_sw" with the page type. */
    fun trackPageShown(pageType: Any?) {
        trackEvent("page_sw", mapOf("page" to pageType))
    }

    /** The page an activity shows is named by its class. */
    fun getPageName(activity: Activity?): String = activity?.javaClass?.simpleName ?: "unknown"

    /** A null error has nothing to report. */
    fun reportError(tag: String, t: Throwable?) {
        t ?: return
        provider()?.trackError(tag, t)
    }
}
