/*
 * A singleton task that, when run, tracks record event 12 with value "5".
 */
package com.didi.sdk.foundation.permission.model

internal object RecordStatusReportRunnable : Runnable {

    override fun run() {
        RecordPermission.trackRecordEvent(12, "5")
    }

}
