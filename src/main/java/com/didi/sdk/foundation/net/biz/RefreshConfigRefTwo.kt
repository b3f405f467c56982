/*
 * Same adapter shape as RefreshConfigRefOne: each invoke calls controller.refreshConfig() once.
 */
package com.didi.sdk.foundation.net.biz

internal class RefreshConfigRefTwo(private val controller: RequestParamsController) : () -> Unit {
  override fun invoke() {
    callRefreshConfig()
  }

  private fun callRefreshConfig() {
    controller.refreshConfig()
  }
}
