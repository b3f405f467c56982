/*
 * Extracts one zip entry beneath the target folder. Entries whose canonical path escapes the
 * folder are skipped, parent folders are created, and directory entries become folders. File
 * entries overwrite any existing file and are streamed through CAFileExtKtUnZipCopier.
 */
package com.didi.casper.core.base.util

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.io.use

/**
 * Extracts one zip entry below the target folder.
 */
internal class CAFileExtKtUnZip1(private val targetParentFile: File, private val zipFile: ZipFile) : (ZipEntry) -> Unit {
    override fun invoke(zipEnty: ZipEntry) {
        val file = File(targetParentFile, zipEnty.name)

        // Skip entries whose path would leave the target folder
        val targetPath = targetParentFile.canonicalPath
        val filePath = file.canonicalPath
        // Equal paths allow an entry naming the folder itself; the separator suffix stops a
        // sibling such as "target2" from matching "target".
        if (filePath != targetPath && !filePath.startsWith(targetPath + File.separator)) {
            return
        }

        file.parentFile?.run {
            if (!exists()) {
                mkdirs()
            }
        }

        if (zipEnty.isDirectory) {
            if (!file.exists()) {
                file.mkdirs()
            }
            return
        }

        if (file.exists()) {
            file.delete()
        }

        FileOutputStream(file).use { fos ->
            val inputStream = zipFile.getInputStream(zipEnty)
            inputStream.forEachChunk(true, block = CAFileExtKtUnZipCopier(fos))

            fos.flush()
        }
    }
}
