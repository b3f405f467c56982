package com.didi.sdk.tools.utils

import java.io.Closeable

// Closes the receiver, swallowing any failure, and returns the receiver itself.
fun Closeable?.closeQuietly(): Closeable? = this?.apply { runCatching { close() } }
