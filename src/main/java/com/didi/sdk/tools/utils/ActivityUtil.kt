package com.didi.sdk.tools.utils

import android.app.Activity

/**
 * Checks whether an activity can still show windows.
 */
object ActivityUtil {

    /** True when the activity is null, finishing or destroyed. */
    @JvmStatic
    fun isInvalid(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /** True when the activity is null or destroyed. */
    @JvmStatic
    fun isDestroyed(activity: Activity?): Boolean {
        return activity == null || activity.isDestroyed
    }
}
