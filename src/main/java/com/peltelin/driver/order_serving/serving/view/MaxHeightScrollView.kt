/*
 * ScrollView that caps its own measured height. maxH comes from the first MaxHeightScrollView
 * attribute at construction, or later from setMaxHeight. onMeasure swaps the parent's height spec
 * for an AT_MOST spec whenever maxH is positive.
 */
package com.peltelin.driver.order_serving.serving.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.peltelin.driver.R

/**
 * 带最大高度的ScrollView
 */
class MaxHeightScrollView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attributes, defStyleAttr) {

    var maxH = 0

    init {
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.MaxHeightScrollView)
        // Index 0 is the first styleable entry; when absent the default 0 is kept, which disables
        // the cap.
        maxH = typedArray.getLayoutDimension(0, maxH)
        typedArray.recycle()
    }

    /**
     * No relayout is requested here, so the new value applies at the next measure pass.
     */
    fun setMaxHeight(height: Int) {
        maxH = height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, maxH = 300 lets the view grow to at most 300 px regardless of the parent's
        // own height limit; 0 or less keeps the parent's spec.
        val heightSpec = if (maxH > 0) {
            MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
