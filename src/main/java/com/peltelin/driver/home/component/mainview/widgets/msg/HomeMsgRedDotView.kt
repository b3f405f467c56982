/*
 * Draws one filled, anti-aliased circle, centred and as wide as the view's smaller side, with a
 * paint built once rather than on every draw.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads

/**
 * The red dot over the home title's message button; the title view hides it once the message box
 * is opened.
 */
class HomeMsgRedDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3230") }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the smaller side keeps the dot round in a view that is not square: a 20 by 12 view
        // gets radius 6, centred at (10, 6).
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
