/*
 * Defers writing an already-concatenated log message: arguments are captured at construction and
 * passed unchanged to SlaveLogger.appendToFile on invoke.
 */
package com.didi.sdk.foundation.logger

internal class WriteConcatLogAction(
    private val logger: SlaveLogger,
    private val filename: String,
    private val tag: String,
    private val concatMsg: String,
    private val logLevel: Int
) : () -> Unit {
  override fun invoke() {
    writeConcatLog()
  }

  private fun writeConcatLog() {
    SlaveLogger.appendToFile(logger, filename, tag, concatMsg, logLevel)
  }
}
