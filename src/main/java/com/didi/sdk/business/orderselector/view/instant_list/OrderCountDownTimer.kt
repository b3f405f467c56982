/*
 * Counts down in one-second ticks, converting the duration to milliseconds; for example, 30
 * seconds becomes 30000 ms.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.tools.utils.TimerCount

class OrderCountDownTimer(
    durationInSecond: Long,
    listener: CountDownListener?
) : TimerCount(durationInSecond * 1000, 1000, listener) {

    fun reStart() {
        // Cancelling first stops any running countdown before start is called again.
        cancel()
        start()
    }
}
