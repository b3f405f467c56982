/*
 * Base of the count-down listeners; desc is open, so subclasses may override it.
 */
package com.didi.sdk.business.orderselector.view.instant_list

/**
 * Receives the ticks and the end of a count-down; desc is the text shown with the seconds left.
 */
abstract class CountDownListener(open var desc: String = "") {

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()
}
