/*
 * Passes each marketing response it receives to the fragment's showMarketingInfo.
 */
package com.didi.payment.sign.view.fragment

import com.didi.payment.sign.server.bean.SignMarketingResponse
import kotlin.jvm.internal.Lambda

internal class SignMarketingInfoFragmentOnViewCreated1(
    private val fragment: SignMarketingInfoFragment
) : Lambda<Unit>(1), (SignMarketingResponse) -> Unit {

    /**
     * The single parameter matches the arity 1 given to Lambda.
     */
    override fun invoke(it: SignMarketingResponse) {
        fragment.showMarketingInfo(it)
    }
}
