/*
 * Wraps a LocationService as a no-argument function, so each call asks that service for its
 * current LatLng, which may be null.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.LocationServiceProvider

internal class LatLngFunction(private val thisApply: LocationService) : () -> LocationServiceProvider.LatLng? {
	override fun invoke() = getLatLng()
	fun getLatLng() = thisApply.getLatLng()
}
