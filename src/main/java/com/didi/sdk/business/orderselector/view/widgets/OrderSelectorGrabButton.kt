/*
 * Records each touch's tool type and raw screen position into its cheat model and passes the event
 * to a touch reporter shared by all buttons. While attached, the button is its own touch and click
 * listener and runs the caller's click listener from onClick. It hands its order id to the
 * reporter after clicks, after mouse touches and on detach.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.didi.sdk.business.api.SecurityReportService
import com.didi.sdk.business.api.SecurityReportServiceProvider
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.tools.widgets.KfTextView

class OrderSelectorGrabButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : KfTextView(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    private var _clickListener: OnClickListener? = null
    private var _oid: String? = null

    fun updateOrderId(oid: String?) {
        _oid = oid
    }

    val cheatModel: OrderSelectorCheatModel = OrderSelectorCheatModel()

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // These listeners are set through super because the overrides below would throw or only
        // store the listener.
        super.setOnTouchListener(this)
        super.setOnClickListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDetachedFromWindow() {
        super.setOnTouchListener(null)
        super.setOnClickListener(null)
        mTouchReporter?.updateOrderId(_oid)
        super.onDetachedFromWindow()
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        // Outside touch listeners are refused, so onTouch stays registered and sees every event.
        throw UnsupportedOperationException("It's disallowed to set touch event listener.")
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The caller's listener is only stored here, while this view stays the real click
        // listener.
        _clickListener = l
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val toolType = event?.getToolType(0) ?: 0
        if (event != null) {
            cheatModel.toolType = toolType
            cheatModel.rawX = event.rawX
            cheatModel.rawY = event.rawY
            mTouchReporter?.reportTouchEvent(event)
        }
        // Returning true for a mouse consumes the touch, so no click follows, and other tools fall
        // through to normal click handling.
        return if (toolType == MotionEvent.TOOL_TYPE_MOUSE) {
            mTouchReporter?.updateOrderId(_oid)
            true
        } else {
            false
        }
    }

    override fun onClick(v: View?) {
        _clickListener?.let {
            it.onClick(v)
            mTouchReporter?.updateOrderId(_oid)
        }
    }

    companion object {
        /**
         * This is fetched once, when the companion is first used, and shared by every button; if
         * it is null, all reporting is skipped.
         */
        val mTouchReporter: SecurityReportServiceProvider.TouchReporter? =
            SecurityReportService.getInstance().mTouchReporter

        fun resetSecurityReportInfo() {
            mTouchReporter?.reset()
        }

        /** The rows are built anew: the touches kept for the old buttons go. */
        @JvmStatic
        fun clearViewCache() = resetSecurityReportInfo()
    }
}
