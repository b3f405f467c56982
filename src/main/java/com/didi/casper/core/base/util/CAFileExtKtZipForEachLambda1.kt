/*
 * Copies the first bytesRead bytes of each buffer into the held ZipOutputStream's current entry.
 */
package com.didi.casper.core.base.util

import java.util.zip.ZipOutputStream

/**
 * 插入文件到zip中
 *
 */
internal class CAFileExtKtZipForEachLambda1(private val zosInlined: ZipOutputStream, private val baseFolderInlined : String) : (ByteArray, Int) -> Unit {
    override fun invoke(buffer: ByteArray, bytesRead: Int) = zosInlined.write(buffer, 0, bytesRead)
}
