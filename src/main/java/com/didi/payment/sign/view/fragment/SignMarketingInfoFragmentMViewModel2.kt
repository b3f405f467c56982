/*
 * Returns the marketing view model scoped to the fragment's host activity, so fragments in that
 * activity share one instance.
 */
package com.didi.payment.sign.view.fragment

import androidx.lifecycle.ViewModelProviders
import com.didi.payment.sign.viewmodel.SignMarketingViewModel
import kotlin.jvm.internal.Lambda

internal class SignMarketingInfoFragmentMViewModel2(
    private val fragment: SignMarketingInfoFragment
) : Lambda<SignMarketingViewModel>(0), () -> SignMarketingViewModel {

    override fun invoke(): SignMarketingViewModel {
        // requireActivity throws if the fragment is not attached, so call invoke only after
        // attachment.
        return ViewModelProviders.of(fragment.requireActivity()).get(SignMarketingViewModel::class.java) as SignMarketingViewModel
    }
}
