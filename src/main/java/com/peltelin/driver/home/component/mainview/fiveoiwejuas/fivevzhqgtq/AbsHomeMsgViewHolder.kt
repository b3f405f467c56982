/*
 * Binds home-list items whose type is 3, 5 or 6 by casting the item data to HomeMsg, passing it to
 * the subclass through onMsgBound, and then recording a display event with the message's
 * statistics content. Subclasses reuse refreshTagView to show or hide a tag label. They reuse
 * performCardClick and performButtonClick to dispatch the message and record a click.
 */
package com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq

import android.view.View
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.msg.MsgHelper
import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.util.TrackingUtils

/**
 * 首页消息项的最基类，使用这个类只是确保使用的类型正确而已
 */
abstract class AbsHomeMsgViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    abstract fun onMsgBound(msg: HomeMsg)

    /**
     * Because bind is final, every subclass goes through this type check and tracking, and only
     * fills in onMsgBound, which runs before the tracking call.
     */
    final override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        when (itemData.type) {
            3,
            5,
            6 -> {
                val msg = itemData.data as HomeMsg
                onMsgBound(msg)
                //通用的类型的统计
                TrackingUtils.trackMsgItemSwitch("home", msg.mStatisticsContent)
            }
            else -> {
                //未知类型不做处理
                if (AppInfoService.getInstance().isDebug()) {
                    // Only debug builds throw here; other builds return and leave the item
                    // unbound.
                    throw IllegalStateException("The type(${itemData.type}) mismatch, expect type is 3 or 6 or 5")
                }
                return
            }
        }
    }

    // 与当前 tag 相同时清空 tag 并隐藏标签
    protected open fun refreshTagView(tagInfo: HomeMsg.TagBean?, tagView: KfTextView): HomeMsg.TagBean? {
        var refreshDone = tagInfo
        // The comparison uses TagBean equality. Example: if the view already holds tag A and A is
        // passed again, the stored tag becomes null and null is returned.
        if (refreshDone == tagView.tag) {
            refreshDone = null
        }

        tagView.tag = refreshDone
        if (!TextUtil.isEmpty(refreshDone?.mText)) {
            tagView.visibility = View.VISIBLE
            tagView.text = refreshDone?.mText
        } else {
            tagView.visibility = View.GONE
        }

        return refreshDone
    }

    protected open fun performCardClick(msg: HomeMsg) {
        // Card and button clicks differ only in the number passed to MsgHelper.dispatch.
        MsgHelper.dispatch(itemView.context, msg, 3)
        TrackingUtils.trackMsgItemClickAsync("home", msg.mStatisticsContent)
    }

    protected open fun performButtonClick(msg: HomeMsg) {
        MsgHelper.dispatch(itemView.context, msg, 1)
        TrackingUtils.trackMsgItemClickAsync("home", msg.mStatisticsContent)
    }
}
