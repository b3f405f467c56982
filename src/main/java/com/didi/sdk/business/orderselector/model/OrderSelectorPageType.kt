/*
 * Page state that the list fragment maps to its tips view; DISALLOW instead hands the disallow
 * info to the wrapper fragment.
 */
package com.didi.sdk.business.orderselector.model

/**
 * What the list page shows, with the reason given for it (for a disallowed page).
 */
class OrderSelectorPageType(val type: Type, val reason: String? = null) {
    enum class Type {
        ORDER_LIST,
        EMPTY_ORDER_LIST,
        NET_ERROR,
        DISALLOW,
        DEFAULT
    }
}
