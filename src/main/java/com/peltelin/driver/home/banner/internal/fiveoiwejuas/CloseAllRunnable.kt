package com.peltelin.driver.home.banner.internal.fiveoiwejuas

/**
 * Closes all popups through the listener's fragment when run.
 */
private class CloseAllRunnable(private val listener: BannerClickListener) : Runnable {
    override fun run() {
        listener.fragment.closeAll()
    }
}
