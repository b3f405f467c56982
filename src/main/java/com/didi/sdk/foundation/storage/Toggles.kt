/*
 * Reads two Apollo feature toggles that decide whether SharedPreferences optimisation and the
 * switch to MMKV are on, querying them afresh on every call.
 */
package com.didi.sdk.foundation.storage

import com.didichuxing.apollo.sdk.ApolloFeatureToggle
import com.didichuxing.apollo.sdk.Apollo

class Toggles {

    companion object {
        /**
         * These are the remote keys; changing them detaches the checks from their configured
         * toggles.
         */
        private const val KFDRIVER_PREFERENCES_OPTIMIZATION = "kfdriver_preferences_optimization"
        private const val KFDRIVER_STORAGE_SWITCH_TO_MMKV = "kfdriver_storage_switch_to_mmkv"

        internal fun shouldOptimizeSharedPreferences(): Boolean {
            val toggle: ApolloFeatureToggle? = Apollo.getToggle(KFDRIVER_PREFERENCES_OPTIMIZATION, false)
            // A null toggle counts as off.
            return toggle?.allow()?: false
        }

        internal fun shouldSwitchToMMKV(): Boolean {
            val toggle: ApolloFeatureToggle? = Apollo.getToggle(KFDRIVER_STORAGE_SWITCH_TO_MMKV, false)
            return toggle?.allow()?: false
        }
    }
}
