package com.peltelin.driver.home.banner.internal

/** =========================== PopupDialog =========================== **/

/**
 * 弹窗Tag
 */
private const val TAG_FRAGMENT = "PopupFragment"
