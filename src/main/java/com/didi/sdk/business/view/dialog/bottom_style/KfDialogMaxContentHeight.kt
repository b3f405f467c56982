package com.didi.sdk.business.view.dialog.bottom_style

import com.didi.sdk.tools.utils.ScreenUtils

/**
 * Caps bottom-style dialog content at half the screen height; recomputed on each call.
 */
internal object KfDialogMaxContentHeight: () -> Int {
  /**
   * With a screen height of 1921 px this gives (960.5 + 0.5) → 961.
   */
  override fun invoke(): Int = getMaxContentViewHeight()

  // Half of the screen height, rounded to the nearest pixel.
  private fun getMaxContentViewHeight(): Int =
      (ScreenUtils.Screen.height * 0.5f + 0.5f).toInt()
}
