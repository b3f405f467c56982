/*
 * Wraps the app-wide services that the mode settings code calls, exposed to Java callers as static
 * methods through JvmStatic. The map service is looked up again on each call, so place search and
 * place parsing work only when the app provides a MapServiceProvider.
 */
package com.didi.sdk.business.modesettings

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogHelper
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.GeoTypes
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.MapServiceProvider
import com.didichuxing.foundation.instancefactory.ServiceLoader

/**
 * The services the mode settings screen uses: the app context, dialogs, the map's place search
 * and its result, and the log.
 */
object ServiceHelper {

    private const val TAG = "ModeSettings"

    @JvmStatic
    fun getContext(): Context = ContextProviderService.getInstance().context

    /**
     * A null context falls back to the top activity.
     */
    @JvmStatic
    fun showDialog(context: Context?, info: DialogServiceProvider.DialogInfo) =
        DialogHelper.getInstance().showDialog(context ?: ContextProviderService.getInstance().topActivity, info)

    /**
     * Nullable; callers treat null as the app having no map service.
     */
    private fun mapService(): MapServiceProvider? = ServiceLoader.load(MapServiceProvider::class.java).get()

    /**
     * Opens the map's place search for the fragment's result, the filter checking the chosen place's
     * distance to the driver's location; false when the app has no map service.
     */
    @JvmStatic
    fun startPoiSelect(fragment: Fragment, requestCode: Int, title: String?, filter: MapServiceProvider.DistanceFilter?): Boolean {
        val service = mapService() ?: return false
        // The driver's position goes in as a point when it is known and as null otherwise; the
        // search opens either way.
        val here = LocationService.getInstance().latLng?.let { GeoTypes.Point(it.latitude, it.longitude) }
        service.startPoiSelect(fragment, requestCode, title, here, filter)
        return true
    }

    /** The place the place search returned; null without one. */
    @JvmStatic
    fun getPoiFromIntent(data: Intent?): MapServiceProvider.Poi? = data?.let { mapService()?.parsePoi(it) }

    @JvmStatic
    fun log(msg: String?) {
        // A null message is logged as an empty one.
        ApiLogger.getInstance().info(TAG, msg ?: "")
    }
}
