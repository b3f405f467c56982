package com.didi.casper.core.loader.cache

import com.didi.casper.core.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns null when the directory cannot be listed, such as when it is missing.
 */
internal suspend fun CALoaderDiskCache.removeExpiredFiles(): Unit? = withContext(Dispatchers.IO) {
    // Clear expired files
    FileUtils.toFile(config.dir).listFiles()?.toList()?.filter {
        isExpired(it)
    }?.forEach {
        it.deleteRecursively()
    }

    // Check file count; if too many remain, delete the first half in comparator order
    FileUtils.toFile(config.dir).listFiles()?.toList()?.let { files ->
        if (files.size > config.maxCount) {
            // Removes floor(size/2) files, not down to maxCount: 11 files with maxCount 10 deletes
            // 5, leaving 6.
            files.sortedWith(FileComparator()).take(files.size / 2).forEach {
                it.deleteRecursively()
            }
        }
        Unit
    }
}
