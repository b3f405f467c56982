/*
 * Builds a new black, stroke-only Paint, 3 pixels wide, every time the object is invoked as a
 * function.
 */
package com.didi.aoe.extensions.support.widget

import android.graphics.Color
import android.graphics.Paint

internal object BorderDrawerBorderPaint : () -> Paint {
    override fun invoke(): Paint = createBorderPaint()
}

internal fun createBorderPaint(): Paint = Paint().apply {
    color = Color.BLACK
    strokeWidth = 3f
    style = Paint.Style.STROKE
}
