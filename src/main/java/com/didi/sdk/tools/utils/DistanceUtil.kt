/*
 * Measures the distance with Location.distanceBetween, the platform's calculation on the WGS84
 * ellipsoid.
 */
package com.didi.sdk.tools.utils

import android.location.Location

/**
 * Distances on the earth.
 */
object DistanceUtil {

    /** Distance in metres between two points given in degrees. */
    @JvmStatic
    fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
        val result = FloatArray(1)
        Location.distanceBetween(lat1, lng1, lat2, lng2, result)
        return result[0]
    }
}
