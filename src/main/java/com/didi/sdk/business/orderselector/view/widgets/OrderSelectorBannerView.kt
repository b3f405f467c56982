/*
 * Wraps one banner carousel that fills the width and takes its content's height. setData accepts
 * any value and passes it on only when it is a List; null or any other value gives an empty
 * carousel.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.didi.sdk.business.view.banner.HhBannerView

/**
 * A banner row of the order list: the banners the list answer brings, one page each.
 */
class OrderSelectorBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val banner = HhBannerView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(banners: Any?) {
        @Suppress("UNCHECKED_CAST")
        banner.setBannerData((banners as? List<HhBannerView.BannerItemData>).orEmpty())
    }
}
