/*
 * A tip bubble with text, a close button and an arrow that points either up or down; setContent
 * fills the text, picks the arrow and stores a close callback that the button's click handler runs
 * once.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.kf.universal.pay.onecar.R

/**
 * 代扣引导签约气泡view
 */
class PayGuideSignBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    //根view
    private val mView: View =
        LayoutInflater.from(context).inflate(R.layout.universal_guide_sign_bubble_view, this)

    //文案控件
    private val tvContent = mView.findViewById<TextView>(R.id.sign_tips_text)
    //关闭按钮
    private val btnClose = mView.findViewById<ImageView>(R.id.sign_tips_close)
    //指向文本框的箭头向上指向
    private val ivIndicatorUp = mView.findViewById<ImageView>(R.id.sign_tips_indicator_up)
    //指向文本框的箭头向下指向
    private val ivIndicatorDown by lazy {
        mView.findViewById<ImageView>(R.id.sign_tips_indicator_down)
    }
    //关闭按钮事件监听器
    private var mCloseListener: (() -> Unit)? = null

    init {
        //关闭按钮点击事件
        btnClose.setOnClickListener {
            mCloseListener?.invoke()
            // Clearing the callback makes it fire at most once per setContent call; later clicks
            // do nothing until a new listener is set.
            mCloseListener = null
        }
    }

    fun setContent(text: String?, isDown: Boolean = true, onCloseListener: () -> Unit) {
        mCloseListener = onCloseListener
        // A null text keeps whatever text the bubble already shows.
        text?.let {
            tvContent.text = text
        }
        // Exactly one arrow is visible: isDown true shows the down arrow, false shows the up
        // arrow.
        ivIndicatorDown.visibility = if (isDown) View.VISIBLE else View.GONE
        ivIndicatorUp.visibility = if (isDown) View.GONE else View.VISIBLE
    }

}
