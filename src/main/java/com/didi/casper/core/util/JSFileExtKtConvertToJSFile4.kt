/*
 * Writes downloaded bytes into a freshly emptied directory, then either unpacks them and picks a
 * .js entry, or renames them to a .js file named after that directory.
 */
package com.didi.casper.core.util

import java.io.File
import java.io.FileOutputStream

private fun writeJSFile(byteArray: ByteArray, fileDirPath: String): File? {
    val fileDir = File(fileDirPath) // 存放下载文件目录

    if (fileDir.exists()) {
        fileDir.deleteRecursively()
    }

    if (!fileDir.exists()) {
        fileDir.mkdirs()
    }

    val fileJS = File(fileDir, "${System.currentTimeMillis()}")
    FileOutputStream(fileJS).use {
        fileJS.writeBytes(byteArray)
    }
    var resultFile: File? = null
    if (byteArray.first() == 0x50.toByte()) {
        unzipFile(fileJS, fileDir.absolutePath)
        resultFile = fileDir.listFiles()?.filter {
            it.absolutePath.endsWith(".js")
        }?.firstOrNull()
        fileJS.delete()
    } else {
        // For example, for the path a/b/bundle the text after the last separator is bundle, so the
        // result is bundle.js inside that directory.
        val endIndex = fileDirPath.lastIndexOf(File.separatorChar) + 1
        val fileName = fileDirPath.substring(endIndex)
        resultFile = File(fileDir, "${fileName}.js")
        // rename file
        fileJS.renameTo(resultFile)
    }
    return resultFile
}
