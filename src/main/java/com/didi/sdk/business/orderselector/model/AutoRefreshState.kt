/*
 * Mutable count-down holder that listeners update in place and post again. The close-alert
 * listener sets state, desc and countDownTime on each tick, and sets state 0 at the end.
 */
package com.didi.sdk.business.orderselector.model

/**
 * State of the auto-refresh (or close-alert) count-down the list shows: 0 hidden, 1 started,
 * 2 counting down with the seconds left.
 */
class AutoRefreshState {
    var state: Int = 0

    /** Length of the count-down, in seconds. */
    var durationInSecond: Long = 0

    var totalSeconds: Long = 0

    var remainingSeconds: Long = 0

    /** Seconds the count-down view starts from. */
    var countDownTime: Long = 0

    /** Text shown after the seconds. */
    var desc: String = ""
}
