/*
 * On the error path, tags an intent with the owning request's order id under the
 * param_serial_strive_oid key.
 */
package com.didi.sdk.business.broadorder

import android.content.Intent
import kotlin.jvm.internal.Lambda

internal class FlavorBroadOrderManagerCompanionRequestOrderCard1OnReceiveError1(
    private val requestOrderCard: FlavorBroadOrderManagerCompanionRequestOrderCard1
) : Lambda<Intent>(1), (Intent) -> Intent {

    override fun invoke(intent: Intent): Intent {
        // putExtra returns the same intent, so the result can be chained.
        return intent.putExtra("param_serial_strive_oid", requestOrderCard.orderId)
    }
}
