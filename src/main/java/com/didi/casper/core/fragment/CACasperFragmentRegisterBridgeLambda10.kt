/*
 * Reads the "style" param as a string and passes it to the bridge handler's setStyle; a missing or
 * non-string value is passed as null.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

class CACasperFragmentRegisterBridgeLambda10(
  private val outer: CACasperFragment,
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
  override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
    val style = params?.get("style") as? String
    outer.bridgeHandler?.setStyle(style)
  }
}
