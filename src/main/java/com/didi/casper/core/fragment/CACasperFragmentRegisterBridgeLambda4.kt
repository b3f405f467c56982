/*
 * Passes the bridge params to the page context's params callback; the response callback is
 * ignored, and a null context or callback skips the call.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

class CACasperFragmentRegisterBridgeLambda4(
  private val outer: CACasperFragment,
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
  override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
    outer.pageContext?.paramsCallback?.invoke(params)
  }
}
