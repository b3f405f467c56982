/*
 * Builds the driver information the map suggestion component needs for an order. It pulls account
 * credentials from AccountService, the current city from LocationService and app settings from
 * AppInfoService, then adds fixed map values. The class is a lazily created singleton held in a
 * nested object. The builder, however, is a static companion function that does not touch that
 * instance.
 */
package com.didi.sdk.foundation.map

import com.didi.map.sug.business.data.SugDriverInfo
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.AccountService
import kotlin.jvm.JvmStatic

class SugPoiDriverInfo private constructor(){

    companion object{

        private const val MAP_ACCESS_KEY = "YOUR_MAP_ACCESS_KEY"
        private const val MAP_PRODUCT_ID = 598

        private object Inner{
            val sInstance = SugPoiDriverInfo()
        }

        fun getInstance(): SugPoiDriverInfo{
            return Inner.sInstance
        }

        @JvmStatic
        fun buildMapRouterDriverInfo(oid: String?): SugDriverInfo {
            val sugDriverInfo = SugDriverInfo()
            val uService = AccountService.getInstance()
            sugDriverInfo.token = uService.token
            sugDriverInfo.driverId = uService.driverId
            sugDriverInfo.driverPhoneNum = uService.phone
            sugDriverInfo.ticket = uService.ticket

            val locationService = LocationService.getInstance()
            sugDriverInfo.cityName = locationService.cityName

            // platformType must be a decimal integer string. Otherwise parseInt throws
            // NumberFormatException and no driver info is returned.
            sugDriverInfo.bizType = Integer.parseInt( AppInfoService.getInstance().platformType )
            // The same fixed road destination distance and case id are sent for every order.
            sugDriverInfo.roadDestDist = 3000
            // A null order id is stored as given, with no check.
            sugDriverInfo.orderID = oid
            sugDriverInfo.accKey = MAP_ACCESS_KEY
            sugDriverInfo.productId = MAP_PRODUCT_ID
            sugDriverInfo.accessKeyId = AppInfoService.getInstance().accessKeyId
            sugDriverInfo.companyId = AppInfoService.getInstance().companyId
            sugDriverInfo.appMarketChannel = AppInfoService.getInstance().appMarketChannel
            sugDriverInfo.caseId = "1"
            sugDriverInfo.textCursorColor = AppInfoService.getInstance().textCursorColor
            return sugDriverInfo
        }
    }
}
