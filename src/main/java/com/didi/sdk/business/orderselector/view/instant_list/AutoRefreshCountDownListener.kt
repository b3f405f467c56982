/*
 * Countdown listener base that adds an abstract hook for setting a preparing-close flag.
 */
package com.didi.sdk.business.orderselector.view.instant_list

abstract class AutoRefreshCountDownListener(desc: String = "") : CountDownListener(desc) {
    override var desc: String = ""

    /**
     * Copies the constructor argument into the overriding property, which otherwise starts empty.
     */
    init {
        this.desc = desc
    }

    abstract fun updatePreparingCloseFlag(flag: Boolean)

}
