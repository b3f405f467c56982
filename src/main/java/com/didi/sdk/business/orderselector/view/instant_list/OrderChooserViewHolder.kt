/*
 * Fills one order row of a recycler list from a BroadOrder: a header with a mark image, a tips
 * icon and an optional gradient background, a block of key-info rows, the from/to addresses, and a
 * grab button. bind casts the adapter item and calls the refresh helpers in turn, then keeps the
 * order in data. A header click reads the tips text that refreshHeaderTagIcon left in the header's
 * tag and shows it in a GuidePop. The grab button carries the row's adapter position in its tag
 * and uses the caller's click listener.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderKeyPointInfo
import com.didi.sdk.business.broadorder.model.BroadOrderMarkInfo
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.foundation.tools.getDimensionPixel
import com.didi.sdk.foundation.tools.withGradient
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * tipsPopShownListener is told about each GuidePop the header click builds, just before that pop
 * is shown.
 */
class OrderChooserViewHolder(
    view: View,
    private val tipsPopShownListener: OnTipsPopShownListener) : BaseRecyclerViewHolder(view), View.OnClickListener {
    /**
     * Stays null until the first bind, then holds the order last bound to this row.
     */
    var data: BroadOrder? = null
    private var operatorListener: OnBusinessOperatorListener? = null

    interface OnTipsPopShownListener {
        fun onTipsPopShown(pop: GuidePop)
    }

    private val orderTypeTagView: AutoFitNetImageView = view.findViewById(R.id.orderTypeTagView)
    private val orderTypeTipsIcon: NetImageView = view.findViewById(R.id.orderTypeTipsIcon)
    private val headerView: LinearLayout = view.findViewById(R.id.fl_header)

    private val grabButton: OrderSelectorGrabButton = view.findViewById(R.id.grabBtn)

    private val infoLayout: ViewGroup = view.findViewById(R.id.infoLayout)
    /**
     * Taken once, at construction, from infoLayout's child views, so the layout's child count caps
     * how many key points a row can show.
     */
    private val infoItemViews = infoLayout.children.toList()
    /**
     * Each entry holds title, value and unit views in that order; refreshKeyInfos fills them
     * through indices 0, 1 and 2.
     */
    private val infoItemViewChildren = ArrayList<List<KfTextView>>()

    init {
        for ((index, child) in infoItemViews.withIndex()) {
            val titleView = child.findViewById<KfTextView>(R.id.titleView)
            val valueView = child.findViewById<KfTextView>(R.id.valueView)
            val valueUnitView = child.findViewById<KfTextView>(R.id.valueUnitView)
            // The first value is highlighted with a larger size and the app's color
            if (index == 0) {
                valueView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getDimensionPixel(R.dimen._24sp).toFloat()
                )
                valueView.setTextColor(
                    AppInfoService.getInstance().getThemeColor()
                )
            }
            infoItemViewChildren.add(listOf(titleView, valueView, valueUnitView))
        }
    }

    private val addressFromView: KfTextView = view.findViewById(R.id.addressFromView)
    private val addressToView: KfTextView = view.findViewById(R.id.addressToView)

    override fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener) {
        // Shadows the adapter item with its payload; the cast throws if the payload is not a
        // BroadOrder.
        val itemData = itemData.data as BroadOrder
        refreshHeaderTagIcon(itemData.markInfo)
        refreshKeyInfos(itemData.mKeyPointInfo)

        // Null addresses become empty strings, so a recycled row shows no text left over from its
        // previous order.
        val from = itemData.mFrom ?: ""
        val to = itemData.mTo ?: ""
        refreshAddress(from, to)

        val oid = itemData.mOid
        refreshGrabBtn(oid, position, listener)

        data = itemData
    }

    private fun refreshHeaderTagIcon(markInfo: BroadOrderMarkInfo?) {
        // Without mark info the whole header is hidden instead of being filled.
        if (null != markInfo){
            val gradientColors = markInfo.backgroundGradientColors
            if (gradientColors != null) {
                // The same corner radius is passed twice to withGradient.
                val radius = getDimensionPixel(R.dimen._11_dp).toFloat()
                headerView.background =
                    GradientDrawable().withGradient(gradientColors.toList()
                        , GradientDrawable.Orientation.TOP_BOTTOM, radius, radius)
            } else {
                // Clearing the background keeps a recycled row from keeping an earlier order's
                // gradient.
                headerView.setBackgroundColor(Color.TRANSPARENT)
            }

            // Posted to the view's queue, so MarkImageLoader runs after the pending layout pass
            // and gets this holder to reach the mark view.
            orderTypeTagView.post(MarkImageLoader(markInfo, this))

            orderTypeTipsIcon.loadImage(markInfo.tipsIconUrl)

            // The tips text is kept in the header's tag for onClick; when there is none, the tag
            // and the click listener are both cleared so a recycled row can't show stale tips.
            if (!markInfo.markTipsPop.isNullOrEmpty() ) {
                headerView.tag = markInfo.markTipsPop
                headerView.setOnClickListener(this)
            } else {
                headerView.tag = null
                headerView.setOnClickListener(null)
            }

            headerView.visibility = View.VISIBLE
        } else {
            headerView.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_header -> {
                // Any tag that is not a String ends the click with no pop.
                val tips = headerView.tag as? String ?: return
                // The pop is the header's width minus 30dp wide. Its arrow offset is the tips
                // icon's x minus the arrow padding and 15dp, which points the arrow at the icon.
                fun getGuidePop(view: View): GuidePop {
                    var builder = GuidePop.Builder()
                        .setText(tips)
                        .setWidth(view.width - getDimensionPixel(R.dimen._30_dp))
                        .setHeight(getDimensionPixel(R.dimen._27_dp))
                        .setBackgroundRes(R.drawable.shape_bg_order_selector_dispatch_tips_pop)
                        .setTextSize(getDimensionPixel(R.dimen._12sp))
                        .setMaxLines(1)
                        .setTextStyle(1)
                        .setTextGravity(16)
                        .setArrowRes(R.drawable.icon_hh_guide_pop_arrow)
                        .setGravity(Gravity.START or Gravity.TOP)
                        .setArrowOffset(
                            (orderTypeTipsIcon.x -
                                    getDimensionPixel(R.dimen.guide_pop_arrow_padding).toFloat() -
                                    getDimensionPixel(R.dimen._15_dp).toFloat()).toInt()
                        )
                    var pop = builder.build(view.context)
                    tipsPopShownListener.onTipsPopShown(pop)
                    return pop
                }

                val guidePop = getGuidePop(v)

                // Anchor the pop to the tips icon, shifted back to the header's left edge
                with(guidePop) {
                    // The x offset undoes the icon's position inside the header and adds 15dp. For
                    // example, an icon at x = 200px with 15dp = 45px gives an offset of -155px.
                    show(orderTypeTipsIcon,
                        (-orderTypeTipsIcon.x).toInt() + getDimensionPixel(R.dimen._15_dp),
                        getDimensionPixel(R.dimen._4_5_dp)
                    )
                }
            }
            else -> {

            }
        }
    }

    /**
     * Null or empty input hides the whole info block. Otherwise key point i goes into item view i.
     * With 2 key points and 3 item views, the third view is hidden. Key points beyond the
     * item-view count are not shown.
     */
    private fun refreshKeyInfos(keyPointInfos: ArrayList<BroadOrderKeyPointInfo>?) {
        if (keyPointInfos.isNullOrEmpty()) {
            null
        } else {
            keyPointInfos
        }?.let {
            infoLayout.visibility = View.VISIBLE
            infoItemViews.forEachIndexed { index, view ->
                if (index < it.size) {
                    view.visibility = View.VISIBLE
                    val keyPointInfo = it[index]
                    infoItemViewChildren[index][0].text = keyPointInfo.position1
                    infoItemViewChildren[index][1].text = keyPointInfo.position2
                    infoItemViewChildren[index][2].text = keyPointInfo.position3

                } else {
                    view.visibility = View.GONE
                    // This only skips to the next item view, so every leftover view is still
                    // hidden.
                    return@forEachIndexed
                }
            }
        } ?: let { infoLayout.visibility = View.GONE }
    }

    private fun refreshAddress(from: String, to: String) {
        addressFromView.text = from
        addressToView.text = to
    }

    /**
     * The position in the tag lets the shared listener tell which row's button was clicked.
     */
    private fun refreshGrabBtn(oid: String, position: Int, listener: View.OnClickListener) =
        grabButton.apply {
            tag = position
            updateOrderId(oid)
            setOnClickListener(listener)
        }

    /** The header's mark image (MarkImageLoader fills it once laid out). */
    val markImageView: AutoFitNetImageView
        get() = orderTypeTagView

    /**
     * Only stores the listener; rebinding does not change it.
     */
    fun setOnGrabClickListener(listener: OnBusinessOperatorListener?) {
        operatorListener = listener
    }
}
