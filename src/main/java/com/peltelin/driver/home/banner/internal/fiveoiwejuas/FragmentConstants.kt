package com.peltelin.driver.home.banner.internal.fiveoiwejuas

/**
 * 弹窗
 */
 internal const val KEY_DATA = "key_data"
