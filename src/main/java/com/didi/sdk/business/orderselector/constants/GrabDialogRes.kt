package com.didi.sdk.business.orderselector.constants

/**
 * One stage of the grab loading dialog: its text (plain or a string id), its animation and how
 * long it shows, in ms.
 */
class GrabDialogRes(val text: Any?, val animUrl: String?, val delay: Long)
