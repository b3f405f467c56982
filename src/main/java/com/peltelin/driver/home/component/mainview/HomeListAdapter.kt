/*
 * Holds the rows shown on the home list and builds one holder per kind of row, keyed by
 * ItemData.type. refresh hands the new rows to RefreshDiffTask on Schedulers. The list and a
 * batching update callback are reached through mList, mUpdateCallback and the top-level accessors
 * at the end of the file. Any type not in the table gets a zero-size blank row, so the row still
 * counts in positions.
 */
package com.peltelin.driver.home.component.mainview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.tools.utils.Schedulers
import com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivehtaxer.HomeHeaderViewHolder
import com.peltelin.driver.home.component.mainview.fiveoiwejuas.fiveoiwejuas.HomeBannerViewHolder
import com.peltelin.driver.home.component.mainview.fiveoiwejuas.fiveplwqj.HomeRewardListHeaderViewHolder
import com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq.HomeNormalMsgViewHolder
import com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq.HomePicMsgViewHolder
import com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq.HomeServeNoticeMsgViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.emptytips.HomeEmptyViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.reward.HomeRewardWebCardViewHolder
import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationView
import com.peltelin.driver.home.model.HomePageInfo

/**
 * 首页列表适配器：每行按 ItemData.type 选择其 ViewHolder，新列表经 Diff 后刷新
 */
class HomeListAdapter : RecyclerView.Adapter<HomeListAdapter.AbsViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_LOCATION = 1
        const val TYPE_EMPTY = 2
        const val TYPE_NORMAL_MSG = 3
        const val TYPE_PIC_MSG = 5
        const val TYPE_SERVE_NOTICE_MSG = 6
        const val TYPE_REWARD_HEAD = 7
        /**
         * These values must match each ItemData's type. A row with any other value, 4 for example,
         * becomes a blank row.
         */
        const val TYPE_WEB_CARD = 10
        const val TYPE_BANNER = 11
    }

    /**
     * 一行数据
     */
    interface ItemData {
        val type: Int
        val data: Any?
    }

    abstract class AbsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(itemData: ItemData, position: Int)

        /**
         * Does nothing unless a holder overrides it. This adapter overrides only the full bind,
         * and RecyclerView's payload bind falls back to that.
         */
        open fun bindPartial(payloads: MutableMap<String, Any?>) {
        }
    }

    /**
     * 定位行：当前定位的城市与 POI，或定位失败的提示，及热力图入口
     */
    private class HomeLocationViewHolder(private val view: HomeLocationView) : AbsViewHolder(view) {
        override fun bind(itemData: ItemData, position: Int) {
            // A row whose data isn't LocationInfo passes null to both calls.
            val info = itemData.data as? HomePageInfo.LocationInfo
            view.refresh(info?.locInfo)
            view.refreshHotMap(info?.hotMapInfo)
        }
    }

    /**
     * A row whose kind has no holder in this build: it takes its place in the list, empty.
     */
    private class BlankViewHolder(itemView: View) : AbsViewHolder(itemView) {
        override fun bind(itemData: ItemData, position: Int) {
        }
    }

    /**
     * Rows are the same when they are of one type and one object, or equal; their contents are the
     * same when equal.
     */
    class DiffCallback(private val oldList: List<ItemData>, private val newList: List<ItemData>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Example: two rows of type 3 that are equal match. Two rows of type 3 whose data
            // differ and are not equal do not match, so a changed row is reported as removed and
            // inserted.
            return old.type == new.type && (old === new || old == new)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Replaced as a whole by setMList. The RecyclerView reads positions and types from it, so it
     * must change together with the updates dispatched for it.
     */
    internal var mList: List<ItemData> = emptyList()

    /**
     * A fresh batching callback over this adapter for each update.
     */
    internal val mUpdateCallback: BatchingListUpdateCallback
        get() = HomeListAdapterUpdateCallbackFactory(this).invoke()

    /**
     * Diffs the new rows against the shown ones off the main thread, then shows them.
     */
    fun refresh(list: List<ItemData>) {
        Schedulers.executeSequencely(RefreshDiffTask(this, list))
    }

    override fun getItemCount(): Int = mList.size

    override fun getItemViewType(position: Int): Int = mList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HomeHeaderViewHolder.build(inflater, parent)
            TYPE_LOCATION -> HomeLocationViewHolder(HomeLocationView(parent.context).apply {
                // Built in code rather than inflated, so it needs RecyclerView layout params set
                // by hand: full width, and its own height.
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            })
            TYPE_REWARD_HEAD -> HomeRewardListHeaderViewHolder.build(inflater, parent)
            TYPE_EMPTY -> HomeEmptyViewHolder.build(inflater, parent)
            TYPE_BANNER -> HomeBannerViewHolder.build(inflater, parent)
            TYPE_NORMAL_MSG -> HomeNormalMsgViewHolder.build(inflater, parent)
            TYPE_PIC_MSG -> HomePicMsgViewHolder.build(inflater, parent)
            TYPE_SERVE_NOTICE_MSG -> HomeServeNoticeMsgViewHolder.build(inflater, parent)
            TYPE_WEB_CARD -> HomeRewardWebCardViewHolder.build(inflater, parent)
            else -> BlankViewHolder(View(parent.context).apply {
                // Zero size, so an unknown row takes no space.
                layoutParams = RecyclerView.LayoutParams(0, 0)
            })
        }
    }

    override fun onBindViewHolder(holder: AbsViewHolder, position: Int) {
        holder.bind(mList[position], position)
    }
}

/**
 * Module-level accessors for the shown list and for the update callback.
 */
internal fun getMList(host: HomeListAdapter): List<HomeListAdapter.ItemData> = host.mList

internal fun setMList(host: HomeListAdapter, list: List<HomeListAdapter.ItemData>) {
    host.mList = list
}

internal fun getMUpdateCallback(host: HomeListAdapter): BatchingListUpdateCallback = host.mUpdateCallback
