/*
 * Builds a small popup in which an optional arrow image sits above a text bubble. Every setting
 * comes from a Builder's fields. The Builder only records values, and build hands it to the
 * private constructor. The constructor reads each field once into new views and wraps them in a
 * PopupWindow. After that the Builder is not read again, so changing it does not alter a bubble
 * that is already built. show and dismiss only drive that one window.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A tips bubble shown next to a view: one line of text on a background, with an arrow that
 * points at the anchor. Built through [Builder].
 */
class GuidePop private constructor(context: Context, builder: Builder) {

    private val window: PopupWindow

    init {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // An arrowRes of 0 means there is no arrow view at all. The arrow ends up above the text
        // because the layout is vertical and the arrow is added first.
        if (builder.arrowRes != 0) {
            // The left margin moves the arrow along the bubble so it can point at the anchor. A
            // negative offset is clamped to 0.
            content.addView(ImageView(context).apply { setImageResource(builder.arrowRes) },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { leftMargin = builder.arrowOffset.coerceAtLeast(0) })
        }
        content.addView(TextView(context).apply {
            text = builder.text
            maxLines = builder.maxLines
            gravity = builder.textGravity
            // textSize is read in pixels, not sp, and 0 or less keeps the TextView's default size.
            if (builder.textSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize.toFloat())
            // Passing the current typeface keeps its family and applies only the style flags, e.g.
            // Typeface.BOLD.
            if (builder.textStyle != 0) setTypeface(typeface, builder.textStyle)
            if (builder.backgroundRes != 0) setBackgroundResource(builder.backgroundRes)
        }, LinearLayout.LayoutParams(builder.width, builder.height))
        // The window width is the text width set on the Builder, and its height always wraps the
        // arrow plus the text. focusable false leaves key input with the screen beneath.
        window = PopupWindow(content, builder.width, LinearLayout.LayoutParams.WRAP_CONTENT, false).apply {
            isOutsideTouchable = true
        }
    }

    /** Shows the bubble below the anchor, moved by the offsets. */
    fun show(anchor: View, x: Int, y: Int) {
        // The call is skipped while the anchor is not attached to a window, because the popup
        // needs the anchor's window token to be shown.
        if (anchor.windowToken != null) {
            window.showAsDropDown(anchor, x, y)
        }
    }

    fun dismiss() {
        window.dismiss()
    }

    /**
     * Each setter returns the same Builder, so calls can be chained. Values that are never set
     * keep the defaults below, e.g. wrap-content size, no line limit (Int.MAX_VALUE) and no
     * background.
     */
    class Builder {
        internal var text: CharSequence? = null
        internal var width = LinearLayout.LayoutParams.WRAP_CONTENT
        internal var height = LinearLayout.LayoutParams.WRAP_CONTENT
        internal var backgroundRes = 0
        internal var textSize = 0
        internal var maxLines = Int.MAX_VALUE
        internal var textStyle = 0
        internal var textGravity = Gravity.CENTER_VERTICAL
        internal var arrowRes = 0
        internal var gravity = Gravity.START or Gravity.TOP
        internal var arrowOffset = 0

        fun setText(text: CharSequence?) = apply { this.text = text }
        fun setWidth(width: Int) = apply { this.width = width }
        fun setHeight(height: Int) = apply { this.height = height }
        fun setBackgroundRes(res: Int) = apply { backgroundRes = res }
        fun setTextSize(size: Int) = apply { textSize = size }
        fun setMaxLines(lines: Int) = apply { maxLines = lines }
        fun setTextStyle(style: Int) = apply { textStyle = style }
        fun setTextGravity(gravity: Int) = apply { textGravity = gravity }
        fun setArrowRes(res: Int) = apply { arrowRes = res }
        fun setGravity(gravity: Int) = apply { this.gravity = gravity }
        fun setArrowOffset(offset: Int) = apply { arrowOffset = offset }

        fun build(context: Context): GuidePop = GuidePop(context, this)
    }
}
