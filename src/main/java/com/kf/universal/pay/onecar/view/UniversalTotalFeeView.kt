/*
 * Shows a total price with its description and unit from an inflated layout; setData writes the
 * texts and reveals the views but never hides any of them.
 */
package com.kf.universal.pay.onecar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.kf.universal.pay.onecar.R

class UniversalTotalFeeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching the layout to this view at inflate time is what lets setData find its children
        // through findViewById.
        LayoutInflater.from(context).inflate(R.layout.universal_total_fee_third, this, true)
    }

    fun setData(totalPrice: String?, feeDesc: String?) {
        if (!totalPrice.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_total_fee_third).apply {
                text = totalPrice
                visibility = View.VISIBLE
            }
        }
        // The description and unit are revealed under the same non-blank total check as the price,
        // so a blank total leaves all three views as they were.
        if (!totalPrice.isNullOrBlank()) {
            findViewById<TextView>(R.id.tv_total_fee_third_desc).apply {
                text = feeDesc
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_total_fee_unit).apply {
                visibility = View.VISIBLE
            }
        }
    }
}
