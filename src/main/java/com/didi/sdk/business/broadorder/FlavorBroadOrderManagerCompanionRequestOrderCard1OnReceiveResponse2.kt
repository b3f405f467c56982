/*
 * Copies every extra from a captured Bundle into the given intent and returns that intent for
 * chaining.
 */
package com.didi.sdk.business.broadorder

import android.content.Intent
import android.os.Bundle
import kotlin.jvm.internal.Lambda

internal class FlavorBroadOrderManagerCompanionRequestOrderCard1OnReceiveResponse2(
    private val bundle: Bundle
) : Lambda<Intent>(1), (Intent) -> Intent {

    override fun invoke(intent: Intent): Intent {
        // Keys already in the intent are replaced by the bundle's values.
        return intent.putExtras(bundle)
    }
}
