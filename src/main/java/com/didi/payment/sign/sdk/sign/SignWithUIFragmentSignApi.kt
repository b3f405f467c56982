/*
 * Supplies the ISignApi used by SignWithUIFragment as a function object, delegating each invoke to
 * SignApiFactory.createSignApi.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.SignApiFactory

/**
 * SignWithUIFragment 使用的 SignApi。
 */
object SignWithUIFragmentSignApi : () -> ISignApi {
    override fun invoke(): ISignApi {
        return SignApiFactory.createSignApi()
    }
}
