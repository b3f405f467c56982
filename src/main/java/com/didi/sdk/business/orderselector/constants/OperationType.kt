/*
 * Names each driver or page action behind a request; GRAB_ORDER is the only one that is not a list
 * request.
 */
package com.didi.sdk.business.orderselector.constants

/**
 * The driver's (or the page's) operation behind a request.
 */
enum class OperationType {
    FIRST_IN,
    AUTO_REFRESH,
    PULL_TO_REFRESH,
    PULL_TO_LOAD_MORE,
    SORT_TYPE_CHANGED,
    ORDER_GRAB_FAIL,
    GRAB_ORDER
}
