/*
 * Keeps the seconds left and a suffix and draws them as one string: 15 and "s" show "15s", and any
 * value of 0 or below shows nothing. update clamps the remaining seconds to the total, and
 * startCountDown sets the suffix and, optionally, the seconds. reset clears the seconds and the
 * text but keeps the suffix for the next render.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The list's count-down line: the seconds left with the text of what happens then (the next
 * automatic refresh, or the selector closing).
 */
class AutoRefreshCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : KfTextView(context, attrs, defStyleAttr) {

    private var seconds = 0L
    private var desc = ""

    /** A count-down began. */
    fun start() {
        render()
    }

    /** The seconds left of the total. */
    fun update(totalSeconds: Long, remainingSeconds: Long) {
        // A total of 0 or below turns the clamp off: update(10, 12) shows 10, and update(0, 12)
        // shows 12.
        seconds = remainingSeconds.coerceAtMost(if (totalSeconds > 0) totalSeconds else remainingSeconds)
        render()
    }

    /** The text of the count-down, and its seconds when it brings its own (above 0). */
    fun startCountDown(countDownTime: Long, desc: String) {
        this.desc = desc
        if (countDownTime > 0) {
            seconds = countDownTime
        }
        render()
    }

    fun reset() {
        seconds = 0
        text = ""
    }

    private fun render() {
        text = if (seconds > 0) "$seconds$desc" else ""
    }
}
