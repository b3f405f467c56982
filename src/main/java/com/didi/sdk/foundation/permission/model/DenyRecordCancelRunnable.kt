/*
 * When the full-record denial dialog is cancelled, this runnable logs it, tracks event 12 with
 * value "3", then hands RecordPermission's cancel runnable to Schedulers.execute.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.tools.utils.Schedulers

internal class DenyRecordCancelRunnable internal constructor(private val recordPermission: RecordPermission) : Runnable {

    override fun run() {
        ApiLogger.getLogger().debug("AudioRecordHelper -- > DenyFullRecordDlg --> cancel()")
        RecordPermission.trackRecordEvent(12, "3")
        Schedulers.execute(RecordPermission.getCancelRunnable(recordPermission))
    }

}
