/*
 * Composites a logo onto a share picture without changing either input bitmap.
 */
package com.didi.sdk.tools.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

/**
 * Bitmap helpers of the share pictures.
 */
object BitmapUtils {

    /**
     * A copy of [src] with [logo] drawn across its full width, its top at [yOffsetPercent] (0..1)
     * of the height; the logo keeps its aspect ratio.
     */
    @JvmStatic
    fun drawLogo(src: Bitmap, logo: Bitmap, yOffsetPercent: Float): Bitmap {
        val result = src.copy(Bitmap.Config.ARGB_8888, true)
        // Integer maths: a 540×100 logo over a 1080-wide picture is drawn 200 px tall; a zero logo
        // width counts as 1.
        val logoHeight = logo.height * src.width / logo.width.coerceAtLeast(1)
        val top = (src.height * yOffsetPercent.coerceIn(0f, 1f)).toInt()
        Canvas(result).drawBitmap(logo, null, Rect(0, top, src.width, top + logoHeight), null)
        return result
    }
}
