/*
 * Each run posts event 512 on HomeRepository.EventBus2, skipped while the view model has no
 * location.
 */
package com.peltelin.driver.home

/**
 * 轮询定位任务：刷新首页的定位信息
 */
internal class LoopLocTask(private val viewModel: HomeViewModel) : Runnable {
    override fun run() {
        if (viewModel.hasLoc) {
            HomeRepository.EventBus2.post(512)
        }
    }
}
