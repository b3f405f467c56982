package com.peltelin.driver.home.banner.internal.fiveoiwejuas

/**
 * The popup page that a delayed close-all goes through.
 */
internal class PopupHolder(val fragment: PopupBannerItemFragment)
