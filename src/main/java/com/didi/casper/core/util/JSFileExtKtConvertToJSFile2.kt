/*
 * Turns a finished download into a local JS file by checking the file's first byte, then either
 * renaming it or unpacking it as a zip archive; any exception thrown along the way becomes a
 * failed Result.
 */
package com.didi.casper.core.util

import com.didi.casper.core.base.util.FileUtils
import com.didi.casper.core.network.DownloadResult
import java.io.File
import java.io.FileInputStream

/**
 * 处理下载结果
 * @param result [kotlin.Result<DownloadResult>] 下载结果
 * @param filePath [String] 本地文件路径
 */
private fun convertToJSFileResult(result: Result<DownloadResult>, filePath: String): Result<File?> {
    // A failed download passes through unchanged, and only the success value is transformed.
    return result.mapCatching { downloadResult ->
        val downloadFile = File(downloadResult.path)
        // 先创建一个本地下载目录
        val destFile = File(filePath)
        if (!FileUtils.isDirExists(destFile.parentFile)) {
            destFile.parentFile?.mkdirs()
        }
        var resultFile: File? = null
        val buffer = ByteArray(1)
        // 读取首字节，判断是否是js文件
        FileInputStream(downloadFile).use {
            it.read(buffer, 0, buffer.size)
        }
        // Masking turns the signed byte into the range 0..255, so the byte -17 compares equal to
        // 0xEF.
        when (buffer.first().toInt() and 0xFF) {
            0xEF -> {
                val jsFile = File("$filePath.zip")
                downloadFile.renameTo(jsFile)
                resultFile = jsFile
            }
            0x50 -> {
                val zipFile = File("$filePath.zip")
                downloadFile.renameTo(zipFile)
                FileUtils.unzip(zipFile)
                zipFile.delete()
                // The first .js entry in the parent directory is returned, or null if there is
                // none.
                resultFile = zipFile.parentFile?.listFiles()?.firstOrNull { file ->
                    file.absolutePath.endsWith(".js")
                }
            }
            else -> {}
        }
        // Any other first byte gives a successful Result that holds null.
        resultFile
    }
}
