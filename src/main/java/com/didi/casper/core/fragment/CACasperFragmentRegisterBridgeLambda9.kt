/*
 * Answers the bridge callback with layout metrics: status bar height and overflow flag, container
 * width and height, navigation bar height, and the fragment's safe-area insets. Pixel sizes go
 * through pxToDp and are tagged with unit "wx"; the safe-area values carry no unit.
 */
package com.didi.casper.core.fragment

import android.content.Context
import com.didi.casper.core.base.protocol.CAResponseCallback
import com.didi.casper.core.base.util.CAScreenUtil

class CACasperFragmentRegisterBridgeLambda9(
  private val outer: CACasperFragment,
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
  override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
    // Without a live activity nothing can be measured, so the callback is not invoked at all.
    val context = outer.activity ?: return
    if (context.isDestroyed) {
      return
    }
    val isOverFlow = CAScreenUtil.isOverflow(context)
    var statusBarHeight = CAScreenUtil.pxToDp(CAScreenUtil.statusBarHeight(context))
    var viewTopMargin = CAScreenUtil.pxToDp(CAScreenUtil.titleBarHeight(context))
    var width = CAScreenUtil.pxToDp(CAScreenUtil.screenWidth(context))
    var height = CAScreenUtil.pxToDp(CAScreenUtil.screenHeight(context))
    // Title bar height plus a fixed 44, e.g. a title bar of 24 gives 68.
    var navigationBarHeight = viewTopMargin + 44
    var safeInsets = outer.safeAreaInsets
    callback?.invoke(mapOf(
      "statusBar" to mapOf(
        "unit" to "wx",
        "height" to statusBarHeight,
        "overflow" to isOverFlow
      ),
      "container" to mapOf(
        "unit" to "wx",
        "width" to width,
        "height" to height,
      ),
      "navigationBar" to mapOf(
        "unit" to "wx",
        "height" to navigationBarHeight,
      ),
      "safeArea" to mapOf(
        "left" to safeInsets.left,
        "top" to safeInsets.top,
        "right" to safeInsets.right,
        "bottom" to safeInsets.bottom,
      )
    ))
  }
}
