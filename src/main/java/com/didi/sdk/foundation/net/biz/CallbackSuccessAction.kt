/*
 * Packages a success delivery as a () -> Unit that, when run, passes the owner's bizType and data
 * to its current listener, if set.
 */
package com.didi.sdk.foundation.net.biz

internal class CallbackSuccessAction(
        private val owner: CommonRequestCallback,
        private val data: Any?
): () -> Unit {

    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        owner.listener?.onSuccess(owner.bizType, data)
    }

}
