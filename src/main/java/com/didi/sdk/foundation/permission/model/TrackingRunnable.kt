/*
 * Singleton Runnable that calls RecordPermission.trackRecordEvent(7, "3") on every run.
 */
package com.didi.sdk.foundation.permission.model

object TrackingRunnable : Runnable{
    override fun run() {
        RecordPermission.trackRecordEvent(7, "3")
    }
}
