/*
 * Defers one log write as a () -> Unit action; buildMessage combines msg with the nullable
 * throwable only at invoke time, not at construction.
 */
package com.didi.sdk.foundation.logger

internal class WriteLogAction(
    private val logger: SlaveLogger,
    private val filename: String,
    private val tag: String,
    private val msg: String,
    private val e: Throwable?,
    private val logLevel: Int
) : () -> Unit {
  override fun invoke() {
    writeLog()
  }

  private fun writeLog() {
    SlaveLogger.appendToFile(logger, filename, tag, SlaveLogger.buildMessage(logger, msg, e), logLevel)
  }
}
