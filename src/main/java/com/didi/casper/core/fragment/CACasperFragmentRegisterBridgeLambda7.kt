/*
 * Sets the navigation bar background color from the "backgroundColor" param; a missing or
 * non-string value is passed as null, and the callback is not answered.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

class CACasperFragmentRegisterBridgeLambda7(
  private val outer: CACasperFragment,
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
  override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
    val bgColor = params?.get("backgroundColor") as? String
    outer.navigationView?.setNavigationBarBackgroundColor(bgColor)
  }
}
