/*
 * Builds the key figure row in code. setKeyInfo clears earlier items and adds one vertical column
 * per figure, with value and unit in large text over the title in small text.
 */
package com.didi.sdk.business.broadorder.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.didi.sdk.business.broadorder.model.BroadOrderKeyPointInfo
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The order card's key figures side by side: each shows its value and unit over its title.
 */
class OrderKeyInfoAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    /** No figures hide the area. */
    fun setKeyInfo(infos: List<BroadOrderKeyPointInfo>?) {
        // Cleared first so repeated calls replace the figures rather than add to them.
        removeAllViews()
        if (infos.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        infos.forEach { info ->
            val item = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
            }
            item.addView(KfTextView(context).apply {
                // Null parts are dropped before joining, so a value of "12" with a null unit shows
                // just 12, and two nulls give empty text.
                text = listOfNotNull(info.position2, info.position3).joinToString("")
                setTextColor(Color.BLACK)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            })
            item.addView(KfTextView(context).apply {
                text = info.position1 ?: ""
                setTextColor(Color.DKGRAY)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            })
            // Width 0 with weight 1 gives every figure an equal share; with three figures, each
            // takes a third.
            addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
