/*
 * Gives the screen width and height in pixels from the application's display metrics, exposed both
 * as Screen properties and as two getter functions that return the same values.
 */
package com.didi.sdk.tools.utils

import com.didi.sdk.foundation.tools.GlobalContext

/**
 * Size of the screen in pixels.
 */
object ScreenUtils {

    /** The current screen size; read on each access, so it follows rotation. */
    object Screen {
        @JvmStatic
        val width: Int
            get() = GlobalContext.context.resources.displayMetrics.widthPixels

        @JvmStatic
        val height: Int
            get() = GlobalContext.context.resources.displayMetrics.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(): Int = Screen.width

    @JvmStatic
    fun getScreenHeight(): Int = Screen.height
}
