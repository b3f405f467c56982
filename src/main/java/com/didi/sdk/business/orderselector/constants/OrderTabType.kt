package com.didi.sdk.business.orderselector.constants

/**
 * The tabs of the order selector; the title is the tab's page title.
 */
enum class OrderTabType(val title: String) {
    /** The instant order list ("hh" selector). */
    HH_SELECTOR("实时单")
}
