/*
 * Builds the route area in code as a vertical column of three text lines in fixed colours: start,
 * end and extra info. setOrder fills them from an order.
 */
package com.didi.sdk.business.broadorder.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The order card's route: where the trip starts and where it ends, then the extra info.
 */
class OrderCardOrdinaryAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run before init, so these views exist when init adds them in this
     * order.
     */
    private val fromView = line(Color.parseColor("#1AAD19"))
    private val toView = line(Color.parseColor("#FF6435"))
    private val extraView = line(Color.DKGRAY)

    init {
        orientation = VERTICAL
        addView(fromView)
        addView(toView)
        addView(extraView)
    }

    private fun line(color: Int) = KfTextView(context).apply {
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    fun setOrder(order: BroadOrder) {
        fromView.text = order.mFrom ?: ""
        toView.text = order.mTo ?: ""
        extraView.text = order.mExtraInfo ?: ""
        // Missing or empty extra info hides its line so the column has no blank row. The start and
        // end lines always show, blank when their value is null.
        extraView.visibility = if (order.mExtraInfo.isNullOrEmpty()) GONE else VISIBLE
    }
}
