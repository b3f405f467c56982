/*
 * Puts the given oid, which may be null, into an Intent under the serial strive oid extra and
 * returns that same Intent.
 */
package com.peltelin.driver.order_serving.serving.component.serial.presenter

import android.content.Intent

internal class SerialOrderPresenterReceiveOrderFunction internal constructor(
    private val oid: String?) : (Intent) -> Intent {
    override fun invoke(intent: Intent): Intent {
        return intent.putExtra("param_serial_strive_oid", oid)
    }
}
