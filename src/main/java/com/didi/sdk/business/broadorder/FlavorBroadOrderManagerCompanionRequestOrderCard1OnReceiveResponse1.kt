/*
 * On the response path, adds the owning request's order id to an intent under the
 * param_serial_strive_oid key.
 */
package com.didi.sdk.business.broadorder

import android.content.Intent
import kotlin.jvm.internal.Lambda

internal class FlavorBroadOrderManagerCompanionRequestOrderCard1OnReceiveResponse1(
    private val requestOrderCard: FlavorBroadOrderManagerCompanionRequestOrderCard1
) : Lambda<Intent>(1), (Intent) -> Intent {

    override fun invoke(intent: Intent): Intent {
        // orderId is read when invoke runs, not when this function object is built.
        return intent.putExtra("param_serial_strive_oid", requestOrderCard.orderId)
    }
}
