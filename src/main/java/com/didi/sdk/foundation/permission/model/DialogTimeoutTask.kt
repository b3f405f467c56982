/*
 * Removes the dialog kept under key 2 in RecordPermission's dialog map and dismisses it; a missing
 * entry or dialog is skipped.
 */
package com.didi.sdk.foundation.permission.model

/**
 * Closes the auto-end-off dialog (request code 2) once the deny duration is over.
 */
internal object DialogTimeoutTask : Runnable {
    override fun run() {
        RecordPermission.get()._dialogs.remove(2)?.get()?.dismissAllowingStateLoss()
    }
}
