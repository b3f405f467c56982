/*
 * Shows or hides the navigation view from the "hidden" param, without answering the callback.
 */
package com.didi.casper.core.fragment

import android.view.View
import com.didi.casper.core.base.protocol.CAResponseCallback

class CACasperFragmentRegisterBridgeLambda5(
  private val outer: CACasperFragment,
) : (Map<String, Any?>?, CAResponseCallback?) -> Unit {
  override fun invoke(params: Map<String, Any?>?, callback: CAResponseCallback?) {
    // A missing or non-Boolean value counts as false, so the view becomes visible.
    val hidden = params?.get("hidden") as? Boolean ?: false
    outer.navigationView?.visibility = if (hidden) View.GONE else View.VISIBLE
  }
}
