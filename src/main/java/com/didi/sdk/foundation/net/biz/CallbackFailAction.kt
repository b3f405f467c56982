/*
 * Wraps a failure delivery as a no-argument function, so it can be handed around and run later
 * like any plain callback.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.BaseNetResponse

internal class CallbackFailAction(
        private val owner: CommonRequestCallback,
        private val response: BaseNetResponse
): () -> Unit {

    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        // The owner's listener is read when this runs, and nothing is reported if it is null then.
        owner.listener?.onFailure(owner.bizType, response)
    }

}
