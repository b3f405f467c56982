/*
 * Binds a HomeMsg to the normal message card and keeps it for clicks. Both the card and its button
 * send taps to onClick. onClick tells them apart by view identity and passes the kept message to
 * the base class's card action or button action.
 */
package com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.msg.db.HomeMsg

/**
 * 首页普通消息卡片：标签、标题、高亮正文和操作按钮。点卡片执行消息的入口动作，点按钮执行按钮的动作
 */
open class HomeNormalMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {

    companion object {
        val LAYOUT_ID = R.layout.layout_home_normal_msg_cardview

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeNormalMsgViewHolder {
            // Inflated against the parent without attaching, because RecyclerView attaches it.
            return HomeNormalMsgViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
        }
    }

    private val labelView: KfTextView = itemView.findViewById(R.id.msg_card_label_view)
    private val titleView: KfTextView = itemView.findViewById(R.id.tv_titlebar_title)
    private val contentView: KfTextView = itemView.findViewById(com.peltelin.driver.five.R.id.multiLineTextView)
    private val buttonView: KfTextView = itemView.findViewById(R.id.msg_card_action_button)
    /**
     * Null until the first bind, and taps before then are ignored.
     */
    private var msg: HomeMsg? = null

    init {
        itemView.setOnClickListener(this)
        buttonView.setOnClickListener(this)
    }

    override fun onMsgBound(msg: HomeMsg) {
        // The same message is not bound again, as that would toggle its label off.
        if (msg == this.msg) return
        this.msg = msg

        refreshTagView(msg.mTag, labelView)
        titleView.text = msg.mTitle ?: ""
        // A null title or text shows as empty. The body goes through TextUtil's HTML formatting
        // with the app's highlight color.
        contentView.text = TextUtil.getHtmlFormat(msg.mText ?: "", AppInfoService.getInstance().getHighlightColor(), true)
        val buttonText = msg.mActionButton?.mText
        // Null or empty button text hides the button. GONE rather than INVISIBLE, so it takes no
        // space.
        buttonView.visibility = if (TextUtil.isEmpty(buttonText)) View.GONE else View.VISIBLE
        buttonView.text = buttonText
    }

    override fun onClick(v: View) {
        val msg = msg ?: return
        if (v === buttonView) {
            performButtonClick(msg)
        } else {
            performCardClick(msg)
        }
    }
}
