package com.didi.casper.core.base.util

import java.io.ByteArrayOutputStream

/**
 * Writes each chunk read for asBytes into the output stream.
 */
internal class CAFileExtKtAsBytes11(private val stream: ByteArrayOutputStream) : (ByteArray, Int) -> Unit {
    /**
     * Only the first len bytes are valid, since the buffer is reused and a final read can be
     * partial.
     */
    override fun invoke(arr: ByteArray, len: Int) = stream.write(arr, 0, len)
}
