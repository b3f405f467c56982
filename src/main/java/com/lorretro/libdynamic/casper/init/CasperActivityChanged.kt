package com.lorretro.libdynamic.casper.init

/**
 * Activity 变化时调用，目前不做任何处理
 */
suspend fun onActivityChanged() {
}
