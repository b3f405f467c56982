/*
 * Supplies the RPC client for the marketing sign service, built on demand from the host fragment's
 * context.
 */
package com.didi.payment.sign.view.fragment

import com.didi.payment.sign.server.SignMarketingService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import kotlin.jvm.internal.Lambda

internal class SignMarketingInfoFragmentMService2(
    private val fragment: SignMarketingInfoFragment
) : Lambda<SignMarketingService>(0), () -> SignMarketingService {

    override fun invoke(): SignMarketingService {
        // A new factory is built on every call, and nothing here keeps the result.
        return RpcServiceFactory(fragment.context).getRpcService(SignMarketingService::class.java, "https://common.payment.example") as SignMarketingService
    }
}
