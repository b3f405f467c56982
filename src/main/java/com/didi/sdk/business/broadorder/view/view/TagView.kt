/*
 * Draws one tag as a rounded pill: an optional network icon beside text, on a gradient background.
 * Construction inflates the layout into this FrameLayout and keeps three child views, and update
 * then fills them from an ITag. Both icon branches set visibility and padding, so update can be
 * called again with a different tag.
 */
package com.didi.sdk.business.broadorder.view.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.broadorder.R
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.tag.ITag

class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    private lateinit var mIvIcon: NetImageView

    private lateinit var mTvTip: KfTextView

    private lateinit var mLlContainer: LinearLayout

    companion object {
        /**
         * Left text inset in dp, used only when the tag has no icon.
         */
        private const val TEXT_LEFT_PADDING = 15f

        /**
         * Corner radius in dp, applied to all four background corners.
         */
        private const val DP_RADIUS = 20f
    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
            // Passing this as root attaches the inflated layout to this view and returns it, so
            // the lookups below find its children.
            val rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_module_tag_info_view,this)
            mLlContainer = rootView.findViewById(R.id.ll_container)
            mIvIcon = rootView.findViewById(R.id.iv_icon)
            mTvTip = rootView.findViewById(R.id.tv_tip)
    }

    fun update(tag: ITag) {
        mTvTip.let {
            it.text = tag.optText()
            // R.color.color_white is passed to parseColor as the fallback color.
            it.setTextColor(ResourceUtils.parseColor(tag.optTextColor(), R.color.color_white))
        }

        if(TextUtil.isEmpty(tag.optIconUrl())){
            mIvIcon.let {
                it.visibility = View.GONE
                // With no icon the text gets a 15 dp left inset; the other branch resets it to 0.
                mTvTip.setPadding(ResourceUtils.dpToPx(TEXT_LEFT_PADDING), 0, 0, 0)
            }
        }else{
            mIvIcon.let {
                mTvTip.setPadding(0, 0, 0, 0)
                it.visibility = View.VISIBLE
                it.loadImage(tag.optIconUrl())
            }
        }

        // A null color array becomes a one-color list holding the app's primary color.
        val backgroundColors = tag.optBackgroundColors() ?: arrayOf(AppInfoService.getInstance().primaryColorStr)

        // The gradient runs left to right, and the four equal radius arguments give 20 dp on every
        // corner.
        mLlContainer.background = ResourceUtils.gradient(GradientDrawable(),
                backgroundColors.toList(),
                GradientDrawable.Orientation.LEFT_RIGHT,
                ResourceUtils.dpToPxFloat(DP_RADIUS),ResourceUtils.dpToPxFloat(DP_RADIUS),
                ResourceUtils.dpToPxFloat(DP_RADIUS),ResourceUtils.dpToPxFloat(DP_RADIUS))
    }
}
