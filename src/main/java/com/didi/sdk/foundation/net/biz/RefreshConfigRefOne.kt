/*
 * Adapts controller.refreshConfig() to a () -> Unit action, calling it once per invoke.
 */
package com.didi.sdk.foundation.net.biz

internal class RefreshConfigRefOne(private val controller: RequestParamsController) : () -> Unit {
  override fun invoke() {
    callRefreshConfig()
  }

  private fun callRefreshConfig() {
    controller.refreshConfig()
  }
}
