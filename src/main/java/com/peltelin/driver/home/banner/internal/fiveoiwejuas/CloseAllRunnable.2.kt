package com.peltelin.driver.home.banner.internal.fiveoiwejuas

/**
 * 关闭所有弹框
 *
 */
internal class CloseAllRunnable(private val owner: PopupHolder) : Runnable {

    override fun run() {
        // Closes every popup through the owner's fragment listener; does nothing if no listener
        // has been registered.
        owner.fragment.closeAll()
    }
}
