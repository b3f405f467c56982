package com.lorretro.libdynamic.casper.init

import com.didi.casper.core.loader.cache.CasperCacheLoader

/**
 * casper 初始化，需在协程中调用
 */
suspend fun init() {
    // 预加载缓存
    CasperCacheLoader.load()
}
