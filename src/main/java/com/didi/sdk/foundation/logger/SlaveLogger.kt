/*
 * Turns each log call into a write action and queues it on a single daemon thread that all loggers
 * share. That thread stamps the time and appends the line to a file under dir. log picks the
 * action according to whether there is a throwable. The companion's appendToFile and buildMessage
 * expose append and the message with its stack trace to code outside the class.
 */
package com.didi.sdk.foundation.logger

import android.util.Log
import com.didi.sdk.audiorecorder.utils.log.LogFileWriter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Writes the app's log files off the caller's thread: each line is queued as a write action on
 * one worker, so lines land in the files under [dir] in the order they were logged. A line is the
 * time of writing, the tag and the message.
 */
class SlaveLogger(val dir: File) {

    /** Queues one line; a throwable's stack trace is added to the message when it is written. */
    fun log(filename: String, tag: String, msg: String, e: Throwable?, logLevel: Int) {
        val action: () -> Unit = if (e == null) {
            WriteConcatLogAction(this, filename, tag, msg, logLevel)
        } else {
            WriteLogAction(this, filename, tag, msg, e, logLevel)
        }
        // Returns at once; the line is written later, in queue order, on the shared thread.
        writer.execute(action)
    }

    private fun append(filename: String, tag: String, msg: String) {
        // The time is taken when the worker writes the line, so a long queue makes it later than
        // the log call.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        LogFileWriter.append(File(dir, filename), "$time $tag: $msg")
    }

    companion object {
        /** One worker for every logger, so lines keep their order across files too. */
        private val writer = Executors.newSingleThreadExecutor { Thread(it, "SlaveLogger").apply { isDaemon = true } }

        /** Appends the line to the logger's file; the level is kept in logcat only. */
        @JvmStatic
        fun appendToFile(logger: SlaveLogger, filename: String, tag: String, msg: String, logLevel: Int) {
            logger.append(filename, tag, msg)
        }

        /** The message, followed by the throwable's stack trace when there is one. */
        @JvmStatic
        fun buildMessage(logger: SlaveLogger, msg: String, e: Throwable?): String =
            if (e == null) msg else msg + '\n' + Log.getStackTraceString(e)
    }
}
