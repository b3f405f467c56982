/*
 * Static I/O helpers for Android: resolving content URIs to streams or paths, copying streams,
 * reading a text file into a trimmed string, writing bytes or streams to files, and deleting files
 * chosen by their modification time. The stream and byte-array save overloads both go through
 * copy. readAsString goes through readFully, which closes the reader, and readFullyNoClose, which
 * drains it. deleteExpired walks a directory tree recursively and passes each regular file to
 * deleteExpiredFile. Most failures become null or false instead of being thrown; copy is the
 * exception.
 */
package com.didi.sdk.tools.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter

class IOUtil {
    //I/O流工具集合
    class Stream {
        companion object {
            @JvmStatic
            fun getInputStream(context: Context, uri: Uri): InputStream? {
                try {
                    // A missing target gives null instead of an exception; the returned stream is
                    // left open for the caller.
                    return context.contentResolver.openInputStream(uri)
                } catch (e: FileNotFoundException) {
                }
                return null
            }

            @JvmStatic
            fun closeQuietly(s: Closeable?): Closeable? = s.closeQuietly()
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun copy(`in`: InputStream, out: OutputStream): Int {
            // Returns the total number of bytes read. Neither stream is closed here.
            val buffer = ByteArray(8192)
            var count = 0
            try {
                var n: Int
                while (true) {
                    n = `in`.read(buffer)
                    if (n == -1) {
                        break
                    }
                    // The count adds up each chunk, so reads of 8192, 8192 and 3616 bytes give
                    // 20000.
                    count += n
                    out.write(buffer, 0, n)
                }
            } finally {
                // Runs even if a read or write throws, so bytes already written are pushed through
                // before the error propagates.
                out.flush()
            }
            return count
        }

        @JvmStatic
        @SuppressLint("Recycle")
        fun getFilePath(context: Context, uri: Uri): String? {
            // File URIs are answered from the URI itself, without a provider query.
            if ("file" == uri.scheme) {
                return uri.path
            }
            // Other schemes: ask the content resolver and read the data column of the first row
            val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            cursor ?: return null
            // An empty result still closes the cursor before returning null.
            if (!cursor.moveToFirst()) {
                cursor.close()
                return null
            }
            return try {
                // The data column is looked up by name; if the provider lacks it, null is
                // returned, and the cursor is still closed.
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index < 0) null else cursor.getString(index)
            } finally {
                cursor.close()
            }
        }

        @JvmStatic
        fun readAsString(path: String): String? = try {
            // Any Throwable, including a missing file, yields null; leading and trailing
            // whitespace is stripped.
            readFully(FileReader(path))?.trim()
        } catch (t: Throwable) {
            null
        }

        private fun readFully(reader: Reader): String? {
            // use closes the reader even when reading throws.
            reader.use { input ->
                return readFullyNoClose(input)
            }
        }

        private fun readFullyNoClose(reader: Reader): String {
            val buffer = CharArray(1024)
            var count: Int
            val writer = StringWriter()
            // Only the count chars filled by each read are appended; -1 ends the loop.
            while (reader.read(buffer).also { count = it } != -1) {
                writer.write(buffer, 0, count)
            }
            return writer.toString()
        }
    }

    class File {
        companion object {
            @JvmStatic
            fun save(uri: Uri, data: ByteArray?) {
                // The URI path is used as a file path whatever the scheme; an IOException is
                // printed, not rethrown.
                val path = uri.path
                try {
                    val os = BufferedOutputStream(FileOutputStream(path))
                    os.write(data)
                    os.flush()
                    os.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            @JvmStatic
            fun save(`in`: InputStream?, fileName: String?): Boolean =
                `in` != null && fileName != null && try {
                    // use closes the output file, but the input stream stays open.
                    FileOutputStream(fileName).use { output ->
                        copy(`in`, output)
                    }
                    true
                } catch (ignore: Throwable) {
                    false
                }

            @JvmStatic
            fun save(bytes: ByteArray?, fileName: String?): Boolean {
                bytes ?: return false
                // An empty array still creates an empty file and returns true.
                return save(bytes.inputStream(), fileName)
            }

            //Function For delete expired files
            @JvmStatic
            fun deleteExpired(file: java.io.File?, acceptAction: (lastModified: Long) -> Boolean) {
                file?.takeIf { it.exists() }?.run {
                    if (isDirectory) {
                        // A null listing is skipped. Directories themselves are never deleted,
                        // only the files under them.
                        listFiles()?.apply {
                            forEach { deleteExpired(it, acceptAction) }
                        }
                    } else {
                        deleteExpiredFile(this, acceptAction)
                    }
                }
            }

            @JvmStatic
            private fun deleteExpiredFile(file: java.io.File, acceptAction: (lastModified: Long) -> Boolean) {
                // acceptAction receives lastModified in milliseconds, and true means delete. For
                // example, the lambda { now - it > 86_400_000 } deletes files older than one day.
                if (!file.exists() || !acceptAction(file.lastModified())) {
                    return
                }

                file.delete()
            }

        }

    }


}
