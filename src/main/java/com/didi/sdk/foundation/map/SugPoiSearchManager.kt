/*
 * Opens the Sug search page from a fragment and turns its result intent into a Poi. When a
 * distance filter is given, a DistanceChecker is built first and registered on the application as
 * activity lifecycle callbacks, wrapped in an injector, and the same checker is passed to the
 * search activity. DistanceChecker compares the picked POI with anotherPoi. It either answers at
 * once or requests a navigation route distance behind a loading dialog, and SugPoiDistanceCallback
 * then receives the listener.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.didi.common.map.model.LatLng
import com.didi.map.sdk.sharetrack.external.INaviRouteProvider.NaviOption
import com.didi.map.sdk.sharetrack.external.NaviRouteProviderFactory
import com.didi.map.sug.business.data.POI
import com.didi.map.sug.business.model.ICheckDistanceModel
import com.didi.map.sug.business.model.OnCheckDistanceListener
import com.didi.map.sug.business.view.SugSearchActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogHelper
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.MapServiceProvider.DistanceFilter
import com.didi.sdk.business.api.MapServiceProvider.Poi

class SugPoiSearchManager private constructor() {

    /**
     * Holder object whose sInstance is created once, when Inner is first read through the
     * companion's instance.
     */
    private object Inner {
        val sInstance = SugPoiSearchManager()
    }

    companion object {
        val instance = Inner.sInstance

        /**
         * 打开Sug搜索页
         * @param distanceFilter 不为空时注入DistanceChecker，用于选点后的距离检测
         */
        @JvmStatic
        @JvmOverloads
        fun searchPoi(fragment: Fragment,
                      title: String = "",
                      requestCode: Int,
                      anotherPoi: LocationServiceProvider.LatLng? = null,
                      oid: String? = null,
                      isModifyDest: Boolean = false,
                      distanceFilter: DistanceFilter? = null) {

            // With no distanceFilter the let yields null, registerDistanceChecker skips
            // registration and the activity gets a null checker.
            val distanceChecker = distanceFilter?.let {
                DistanceChecker(requestCode, distanceFilter, anotherPoi)
            }.registerDistanceChecker()

            // The raw oid goes through OidConverter before reaching the activity, and the token
            // comes from the current driver info.
            SugSearchActivity.start(fragment, distanceChecker, DriverInfoService.getInstance().token, OidConverter.convert(oid), title, requestCode, isModifyDest)
        }

        /**
         * Declared on a nullable receiver so it can be chained straight after the ?.let above, and
         * it returns its receiver unchanged.
         */
        private fun DistanceChecker?.registerDistanceChecker(): DistanceChecker? {
            if (null != this) {
                val app = ContextProviderService.getInstance().app
                val lifecycleCallbacks = SugSearchDistanceCheckerInjector(app, this)
                app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
            return this
        }

        /*** 从Sug搜索页的data里得到的poi进行translate后返回 ***/
        @JvmStatic
        fun parseActivityResult(data: Intent?): Poi? {
            // If the extra is missing or is not a POI, the safe cast gives null and so does the
            // method. A null address, city or displayName becomes an empty string, and the id is
            // turned into a string.
            return (data?.getParcelableExtra<Parcelable>("params_poi") as? POI)
                ?.let { poi ->
                    Poi(poi.latitude, poi.longitude, poi.address ?: "", poi.city ?: "")
                        .apply { displayName = poi.displayName ?: ""; id = "" + poi.id }
                }
        }
    }

    /**
     * Builds a new POI from only address, coordinates, city, displayName and tag; every other
     * field keeps its default.
     */
    fun translateFromSugToDriver(poi: POI?): POI? {
        if (poi == null) return null
        return POI().apply {
            address = poi.address
            latitude = poi.latitude
            longitude = poi.longitude
            city = poi.city
            displayName = poi.displayName
            tag = poi.tag
        }
    }


    /**
     * 默认的实现：根据当前点终点， 计算距离
     * 协议中对应的DistanceFilter
     */
    internal class DistanceChecker(
            val requestCode: Int
            , val consumer: DistanceFilter?
            , val anotherPoi: LocationServiceProvider.LatLng?) : ICheckDistanceModel {

        /**
         * With no second point to compare against, the check reports false.
         */
        override fun checkDistance(context: Context, poi: POI, listener: OnCheckDistanceListener?) {
            if (anotherPoi == null) {
                listener?.onCheckResult(false)
                return
            }

            // The coordinates are compared as strings, so 39.9 and 39.9 match but 39.90001 does
            // not; on a match the consumer is told the distance is 0, and a missing consumer
            // yields false.
            if (anotherPoi.latitude.toString() == poi.latitude.toString() && //如果初始和当前的坐标一致，不需要弹窗
                    anotherPoi.longitude.toString() == poi.longitude.toString()) {
                listener?.onCheckResult(consumer?.onFilterDistance(context, 0, requestCode)
                        ?: false)

            } else {
                // A non-Activity context is passed as null to showLoading.
                val dialog = DialogHelper.getInstance().showLoading(context as? Activity)
                NaviRouteProviderFactory
                        .getProvider(ContextProviderService.getInstance().context)
                        .requestNaviRouteDistance(buildNavOption(poi, anotherPoi), SugPoiDistanceCallback(dialog, this, poi, listener, context))
            }
        }

        /**
         * The picked POI is the route origin and anotherPoi the destination; a null anotherPoi
         * leaves the destination null.
         */
        private fun buildNavOption(poi: POI, anotherPoi: LocationServiceProvider.LatLng?): NaviOption {
            return NaviOption().apply {
                appVersion = AppInfoService.getInstance().appVersion
                driverId = DriverInfoService.getInstance().driverId
                cityId = DriverInfoService.getInstance().cityId
                token = DriverInfoService.getInstance().token
                origin = LatLng(poi.latitude, poi.longitude)
                destination = anotherPoi?.run { LatLng(latitude, longitude) }
                orderId = DriverInfoService.getInstance().orderId
            }
        }
    }
}
