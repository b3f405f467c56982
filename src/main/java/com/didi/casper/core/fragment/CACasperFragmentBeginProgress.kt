/*
 * Raises the progress bar by 10 every 200 ms for fifty steps, ten seconds in all; a null bar skips
 * each step.
 */
package com.didi.casper.core.fragment

import kotlinx.coroutines.delay

/**
 * 开始加载进度条
 *
 */
class CACasperFragmentBeginProgress(
  private val outer: CACasperFragment,
) {
  suspend operator fun invoke() {
    for (i in 0 until 50) {
      outer.progressBar?.progress = (outer.progressBar?.progress ?: 0) + 10
      delay(200)
    }
  }
}
