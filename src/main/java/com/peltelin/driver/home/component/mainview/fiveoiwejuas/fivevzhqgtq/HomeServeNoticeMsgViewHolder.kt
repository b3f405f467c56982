/*
 * A home service-notice item that inflates the HomeNormalMsgViewHolder layout and keeps all of
 * that holder's binding and click behaviour.
 */
package com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peltelin.driver.msg.db.HomeMsg

/**
 * 首页服务公告信息类型
 */
class HomeServeNoticeMsgViewHolder(itemView: View) : HomeNormalMsgViewHolder(itemView) {

    companion object {

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeServeNoticeMsgViewHolder {
            // Passing false leaves attaching to the list; root only supplies the layout
            // parameters.
            val realItemView = layoutInflater.inflate(HomeNormalMsgViewHolder.LAYOUT_ID, root, false)
            return HomeServeNoticeMsgViewHolder(realItemView)
        }
    }

    /**
     * Delegates unchanged, so card clicks act as in the parent.
     */
    override fun performCardClick(msg: HomeMsg) {
        super.performCardClick(msg)
    }
}
