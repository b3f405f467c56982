/*
 * Deferred action that closes all popups through the fragment held by a PopupHolder.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

/**
 * 关闭所有弹框
 *
 */
internal class CloseAllRunnable(private val owner: PopupHolder) : Runnable {

    /**
     * Wraps the listener's fragment in a new PopupHolder.
     */
    constructor(listener: BannerClickListener) : this(PopupHolder(listener.fragment))

    override fun run() {
        owner.fragment.closeAll()
    }
}
