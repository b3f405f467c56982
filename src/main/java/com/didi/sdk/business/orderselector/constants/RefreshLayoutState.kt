/*
 * Outcome posted for the refresh layout: AUTO_REFRESH leaves the layout untouched, and the rest
 * end a refresh or a load-more.
 */
package com.didi.sdk.business.orderselector.constants

/**
 * What the list's refresh layout shows after a request.
 */
enum class RefreshLayoutState {
    AUTO_REFRESH,
    REFRESH_SUCCEED,
    REFRESH_SUCCEED_WITH_NO_MORE,
    REFRESH_FAIL,
    LOAD_SUCCEED,
    LOAD_SUCCEED_WITH_NO_MORE,
    LOAD_FAIL
}
