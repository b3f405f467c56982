/*
 * Commits the wrapped editor when invoked as a plain function and passes the success flag to an
 * optional callback.
 */
package com.didi.sdk.foundation.storage

import android.content.SharedPreferences
import com.didi.sdk.tools.utils.Schedulers

internal class CommitTask(private val editor: SharedPreferences.Editor, private val callback: KVStorage.Callback?) : () -> Unit {
    override fun invoke() {
        // commit writes synchronously and returns true only if the changes reached storage.
        val result = editor.commit()

        callback.takeIf { it != null }?.let {
            // The callback runs on the main thread, not on the thread that committed.
            Schedulers.executeOnMainThread {
                it.done(result)
            }
        }
    }
}
