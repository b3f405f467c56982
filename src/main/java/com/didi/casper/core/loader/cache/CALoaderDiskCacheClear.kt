/*
 * Deletes the cache's configured directory and all of its contents, running the blocking file work
 * on the IO dispatcher.
 */
package com.didi.casper.core.loader.cache

import com.didi.casper.core.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns false if some entry could not be removed, so a partial clear can be detected.
 */
internal suspend fun CALoaderDiskCache.clearCacheFiles(): Boolean = withContext(Dispatchers.IO) {
    // Delete the whole cache directory
    FileUtils.toFile(config.dir).deleteRecursively()
}
