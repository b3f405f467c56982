/*
 * Shows a home message as a card with a label, a title, highlighted HTML text and a left picture.
 * Taps anywhere on the card go to the shared card-click handling. onMsgBound fills the views and
 * keeps the message in msg, which onClick later passes to performCardClick.
 */
package com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.msg.db.HomeMsg

class HomePicMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView),
    View.OnClickListener {

    companion object {
        private val LAYOUT_ID = R.layout.layout_home_pic_msg_cardview
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomePicMsgViewHolder {
            return HomePicMsgViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
        }

    }

    private val labelView: KfTextView = itemView.findViewById(R.id.msg_card_label_view)
    private val titleView: KfTextView = itemView.findViewById(R.id.tv_titlebar_title)
    private val contentView: KfTextView = itemView.findViewById(com.peltelin.driver.five.R.id.multiLineTextView)
    private val picView: NetImageView = itemView.findViewById(R.id.iv_card_with_pic)
    private var msg: HomeMsg? = null

    /**
     * The whole card is the click target, which is why onClick matches on itemView.id.
     */
    init {
        itemView.setOnClickListener(this)
    }

    override fun onMsgBound(msg: HomeMsg) {
        // Returns early when an equal message is bound again, so the views and the image are not
        // reloaded.
        if (msg == this.msg)return
        this.msg = msg

        val tag = msg.mTag
        refreshTagView(tag, labelView)
        titleView.text = msg.mTitle ?: ""
        val text = msg.mText ?: ""
        // Null text becomes "" before HTML formatting, with the app's highlight color passed in.
        contentView.text = TextUtil.getHtmlFormat(text, AppInfoService.getInstance().getHighlightColor(), true)
        picView.loadImage(msg.mLeftPicUrl)
    }

    override fun onClick(v: View) {
        when (v.id) {
            itemView.id -> performCardClick(msg!!)
        }
    }
}
