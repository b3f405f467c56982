/*
 * Draws the image through a rounded-rectangle clip. The clip is rebuilt in every onDraw from the
 * view's current size and radius. The default radius is 8dp in pixels, e.g. 24 at density 3.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view with rounded corners.
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Corner radius in px. */
    var radius: Float = 8 * resources.displayMetrics.density
        set(value) {
            field = value
            // invalidate makes the new radius show on the next draw without waiting for another
            // change.
            invalidate()
        }

    private val clip = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        // save and restoreToCount keep the clip from affecting anything the canvas draws after
        // this view.
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
