/*
 * Hands the whole params map to the navigation view's setTitleOptions and ignores the callback; a
 * null navigation view skips the call.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

class CACasperFragmentRegisterBridgeLambda6(
  private val outer: CACasperFragment,
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
  override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
    outer.navigationView?.setTitleOptions(params)
  }
}
