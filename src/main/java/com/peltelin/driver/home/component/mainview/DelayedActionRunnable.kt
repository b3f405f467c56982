/*
 * Runnable that calls the host fragment's refreshData when run.
 */
package com.peltelin.driver.home.component.mainview

internal class DelayedActionRunnable(private val host: HomeFragment) : Runnable {
    override fun run() {
        host.refreshData()
    }
}
