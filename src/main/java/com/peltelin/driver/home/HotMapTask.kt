/*
 * Each run posts event 32 on HomeRepository.EventBus2, and does nothing until the view model
 * reports a location.
 */
package com.peltelin.driver.home

/**
 * 首页热力图轮询任务：刷新热力图信息
 */
internal class HotMapTask(private val viewModel: HomeViewModel) : Runnable {
    override fun run() {
        // The hot map info depends on the location, so it waits for the first fix.
        if (viewModel.hasLoc) {
            HomeRepository.EventBus2.post(32)
        }
    }
}
