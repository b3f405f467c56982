/*
 * Adapts a flat list of Data entries to a RecyclerView, using each entry's DataType ordinal as its
 * view type, so content, footer and banner rows each get their own holder. refreshData swaps in a
 * whole new list and redraws every row. Each bound holder gets this adapter as its click listener,
 * and onClick passes refresh-tips and grab taps on to the business listener. The adapter keeps at
 * most one shown tips pop and dismisses it when scrolling goes idle or the adapter leaves its
 * RecyclerView. The scroll listener is added on attach and removed on detach.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.tools.widgets.GuidePop

class InstantOrderListAdapter : RecyclerView.Adapter<BaseRecyclerViewHolder>(),
    View.OnClickListener, OrderChooserViewHolder.OnTipsPopShownListener {
    enum class DataType {
        CONTENT,
        FOOTER,
        BANNER
    }

    /**
     * For a row whose grab button is tapped, data must be a BroadOrder, or the cast in onClick
     * throws.
     */
    class Data(
        val type: DataType,
        var rawIndex: Int = 0,
        var data: Any? = null
    )

    private val _layoutInflater by lazy {
        LayoutInflater.from(ContextProviderService.getInstance().context)
    }

    private val mList = ArrayList<Data>()
    private val mScrollListener = InstantOrderScrollListener(this)
    private var mOnBusinessOperatorListener: OnBusinessOperatorListener? = null
    private var mShowingGuidePop: GuidePop? = null

    fun refreshData(list: List<Data>) {
        // The grab button's view cache is cleared before the old entries are dropped.
        OrderSelectorGrabButton.clearViewCache()
        mList.clear()
        mList.addAll(list)
        // There is no diffing: every visible row is rebound, even when most entries are unchanged.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return when (viewType) {
            // getItemViewType returns the same ordinal, so reordering the DataType entries stays
            // consistent on both sides.
            DataType.CONTENT.ordinal -> {
                OrderChooserViewHolder(
                    _layoutInflater.inflate(R.layout.layout_instant_order_card, parent, false),
                    this
                )
            }
            DataType.FOOTER.ordinal -> {
                FootViewViewHolder(
                    _layoutInflater.inflate(
                        R.layout.layout_order_selector_order_list_footer,
                        parent,
                        false
                    )
                )
            }
            DataType.BANNER.ordinal -> {
                val v = OrderSelectorBannerView(parent.context)
                v.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                BannerViewHolder(v)
            }
            else -> {
                // Only the three DataType ordinals are handled; any other view type throws.
                throw IllegalStateException("Unknown item")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val listItem = mList[position]
        holder.bind(listItem, position, this)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].type.ordinal
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.refreshTipsBtn -> {
                mOnBusinessOperatorListener?.onRefreshTipsClicked()
            }
            R.id.grabBtn -> {
                // The holder stores the row position in the button tag, so tag 3 reads
                // mList[3].data; a tag that is not an Int throws.
                val p = v.tag as Int
                mOnBusinessOperatorListener?.onGrabClicked(
                    v, p,
                    mList[p].data as BroadOrder
                )
            }
            else -> {
            }
        }
    }

    fun setOnBusinessOperatorListener(listener: OnBusinessOperatorListener?) {
        mOnBusinessOperatorListener = listener
    }

    override fun onViewAttachedToWindow(holder: BaseRecyclerViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is OrderChooserViewHolder) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) if the row is no longer bound
            // to an adapter position.
            mOnBusinessOperatorListener?.onItemAttached(
                holder.itemView,
                holder.adapterPosition,
                holder.data
            )
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseRecyclerViewHolder) {
        if (holder is OrderChooserViewHolder) {
            // A detached row keeps no grab listener, so it cannot report taps while off screen.
            holder.setOnGrabClickListener(null)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(mScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener)
        // The pop is dismissed here so it does not stay on screen after the list is gone.
        hideTipsPop()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onTipsPopShown(pop: GuidePop) {
        // Only one pop is tracked, so a later call replaces the reference to an earlier pop.
        mShowingGuidePop = pop
    }

    /** The list stopped scrolling: a tips pop would point at a moved row, so it goes. */
    fun onScrollIdle() = hideTipsPop()

    fun hideTipsPop() {
        // This does nothing when no pop is held, and clearing the field keeps repeated calls
        // harmless.
        mShowingGuidePop?.run {
            dismiss()
            mShowingGuidePop = null
        }
    }
}
