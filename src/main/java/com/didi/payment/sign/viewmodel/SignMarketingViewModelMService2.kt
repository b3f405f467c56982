/*
 * Builds the RPC client for the marketing sign service from the view model's Application, so it
 * needs no Activity or fragment context.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application
import com.didi.payment.sign.server.SignMarketingService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import kotlin.jvm.internal.Lambda

internal class SignMarketingViewModelMService2(
    private val viewModel: SignMarketingViewModel
) : Lambda<SignMarketingService>(0), () -> SignMarketingService {

    override fun invoke(): SignMarketingService {
        // The Application comes from getApplication, and a new factory is made on every invoke.
        return RpcServiceFactory(viewModel.getApplication<Application>()).getRpcService(SignMarketingService::class.java, "https://common.payment.example") as SignMarketingService
    }
}
