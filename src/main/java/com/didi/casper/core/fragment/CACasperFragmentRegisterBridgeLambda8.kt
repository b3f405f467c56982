/*
 * Sets whether the navigation view's single-line separator is hidden from the "hidden" param,
 * treating a missing or non-Boolean value as false.
 */
package com.didi.casper.core.fragment

import com.didi.casper.core.base.protocol.CAResponseCallback

class CACasperFragmentRegisterBridgeLambda8(
  private val outer: CACasperFragment,
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
  override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
    val hidden = params?.get("hidden") as? Boolean ?: false
    outer.navigationView?.setSeparatorSingleLineHidden(hidden)
  }
}
