/*
 * Holds the upgrade and phone-change toggle names and reports whether a named Apollo toggle allows
 * access.
 */
package com.peltelin.driver.util

import com.didichuxing.apollo.sdk.Apollo

object ApolloUtils {

    const val UPDATE_APOLLO = "driver_upgrade_tool_switcher"

    const val CHANGE_PHONE_APOLLO = "driver_change_phone_switch"

    fun getApolloToggle(name: String): Boolean {
        return Apollo.getToggle(name).allow()
    }
}
