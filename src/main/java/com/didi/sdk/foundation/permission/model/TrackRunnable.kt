/*
 * Stateless singleton that records one fixed event through RecordPermission.trackRecordEvent on
 * each run.
 */
package com.didi.sdk.foundation.permission.model

internal object TrackRunnable : Runnable {
    override fun run() {
        RecordPermission.trackRecordEvent(6, "3")
    }
}
