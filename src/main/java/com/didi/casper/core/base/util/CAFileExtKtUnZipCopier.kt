package com.didi.casper.core.base.util

import java.io.FileOutputStream

/**
 * Writes each chunk read from a zip entry into the output file.
 */
internal class CAFileExtKtUnZipCopier(private val fos: FileOutputStream) : (ByteArray, Int) -> Unit {
    override fun invoke(arr: ByteArray, len: Int) {
        // Writes only len bytes because the reused buffer may hold stale data past the last read.
        fos.write(arr, 0, len)
    }
}
