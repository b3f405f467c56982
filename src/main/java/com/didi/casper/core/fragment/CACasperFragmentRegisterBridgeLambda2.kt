/*
 * Bridge handler that forwards the params and callback to the bridge handler's handleClose;
 * nothing happens when that handler is null.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

class CACasperFragmentRegisterBridgeLambda2(
  private val outer: CACasperFragment,
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
  override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
    outer.bridgeHandler?.handleClose(params, callback)
  }
}
