/*
 * Builds the title row in code: the title text takes the spare width and a close button sits at
 * its right end. A tap on the button calls the listener set through setOnTitleViewCloseListener,
 * if one is set.
 */
package com.didi.sdk.business.broadorder.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The order card's title line, with a close button on its right.
 */
class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told when the close button is tapped. */
    fun interface OnTitleViewCloseListener {
        fun onClose()
    }

    private val titleText = KfTextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        gravity = Gravity.CENTER_VERTICAL
    }

    private val closeButton = KfTextView(context).apply {
        text = "×"
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
    }

    /**
     * While this is null, a tap on the close button does nothing.
     */
    private var closeListener: OnTitleViewCloseListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 lets the title fill whatever space the wrap-content button leaves.
        addView(titleText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        closeButton.setOnClickListener { closeListener?.onClose() }
    }

    fun setOnTitleViewCloseListener(listener: OnTitleViewCloseListener?) {
        closeListener = listener
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button gives its space back to the title.
     */
    fun setCloseButtonShow(show: Boolean) {
        closeButton.visibility = if (show) VISIBLE else GONE
    }

    fun setTitleData(title: String?) {
        titleText.text = title ?: ""
    }
}
