/*
 * Pauses the fragment's card presenter when the app goes inactive and resumes it when active,
 * ignoring detached or hidden fragments.
 */
package com.didi.casper.core.fragment

/**
 * 处理app的生命周期变动
 *
 */
class CACasperFragmentAppStateChangedBlock(
  private val outer: CACasperFragment,
) : (Boolean) -> Unit {
  override fun invoke(active: Boolean) {
    if (outer.isDetached || outer.isHidden) {
      return
    }
    if (!active) {
      outer.cardPresenter.pause()
    } else {
      outer.cardPresenter.resume()
    }
  }
}
