/*
 * Mutable holder for the grab loading dialog; cancel only clears isLoading and keeps the text and
 * the dispatch type.
 */
package com.didi.sdk.business.orderselector.model

/**
 * Whether the grab loading dialog shows, with its text and the dispatch type of the order being
 * grabbed.
 */
class GrabLoadingState(var isLoading: Boolean, var loadingText: String?) {
    var orderDispatchType: Int = 0

    /** The grab ended: the dialog is to close. */
    fun cancel() {
        isLoading = false
    }
}
