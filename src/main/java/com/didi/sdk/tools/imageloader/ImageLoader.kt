/*
 * Fetches images with a blocking HttpURLConnection, which Android does not allow on the main
 * thread, so callers run it on a worker.
 */
package com.didi.sdk.tools.imageloader

import android.content.Context
import com.didi.sdk.business.api.ApiLogger
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads images into the app's cache.
 */
object ImageLoader {

    /**
     * Downloads [url] into `cacheDir/image` on the calling thread; null when the download fails.
     * The same address always lands in the same file, replacing the older copy.
     */
    @JvmStatic
    fun downloadFile(context: Context, url: String?): File? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val dir = File(context.cacheDir, "image").apply { mkdirs() }
        // The name is the hex of url.hashCode(): a hash of -1 gives "ffffffff.img".
        val file = File(dir, Integer.toHexString(url.hashCode()) + ".img")
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // Any status but 200 returns null and leaves an earlier copy of the file as it
                // was; the connection is still closed in finally.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return null
                }
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                file
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            ApiLogger.getInstance().e("ImageLoader", "download $url failed", e)
            // Any exception, from a bad address to a cut-off stream, drops the partly written file
            // and yields null.
            file.delete()
            null
        }
    }
}
