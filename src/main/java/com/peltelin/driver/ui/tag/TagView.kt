/*
 * Renders one tag as a pill-shaped view: the layout is inflated into this frame once, its three
 * child views are cached, and update fills them from an ITag. The text is indented only when no
 * icon is shown, and the container gets a rounded left-to-right gradient background.
 */
package com.peltelin.driver.ui.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.foundation.tools.dpToPx
import com.didi.sdk.foundation.tools.dpToPxFloat
import com.didi.sdk.foundation.tools.parseColor
import com.didi.sdk.foundation.tools.withGradient
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.tag.ITag
import com.peltelin.driver.R

class TagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Both values are in dp and are converted to pixels where they are used.
         */
        private const val TEXT_LEFT_PADDING = 15f
        private const val DP_RADIUS = 20f
    }

    private lateinit var mIvIcon: NetImageView
    private lateinit var mTvTip: KfTextView
    private lateinit var mLlContainer: LinearLayout

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflating with this as the root attaches the layout here, so the lookups below search
        // this view's own children.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_module_tag_info_view, this)
        mLlContainer = rootView.findViewById(R.id.ll_container)
        mIvIcon = rootView.findViewById(R.id.iv_icon)
        mTvTip = rootView.findViewById(R.id.tv_tip)
    }

    fun update(tag: ITag) {
        mTvTip.text = tag.optText()
        mTvTip.setTextColor(parseColor(tag.optTextColor(), R.color.color_white))
        // Padding and visibility are set in both branches because update may run again on the same
        // view with a different tag.
        if (!TextUtil.isEmpty(tag.optIconUrl())) {
            mTvTip.setPadding(0, 0, 0, 0)
            mIvIcon.visibility = View.VISIBLE
            mIvIcon.loadImage(tag.optIconUrl())
        } else {
            mIvIcon.visibility = View.GONE
            mTvTip.setPadding(TEXT_LEFT_PADDING.dpToPx(), 0, 0, 0)
        }
        // Falls back to the app's primary color when the tag has no background colors
        val colors = tag.optBackgroundColors() ?: arrayOf(AppInfoService.getInstance().primaryColorStr)
        // All four corners use the same 20dp radius, and with the single fallback color the
        // gradient is one solid color.
        mLlContainer.background = GradientDrawable().withGradient(colors.asList(),GradientDrawable.Orientation.LEFT_RIGHT,
            DP_RADIUS.dpToPxFloat(),DP_RADIUS.dpToPxFloat(),DP_RADIUS.dpToPxFloat(),DP_RADIUS.dpToPxFloat())
    }
}
