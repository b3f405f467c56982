package com.peltelin.driver.home.banner.internal

/** =========================== PopupDialog =========================== **/

/**
 * 弹窗Tag
 */
internal const val TAG_FRAGMENT = "PopupFragment"
