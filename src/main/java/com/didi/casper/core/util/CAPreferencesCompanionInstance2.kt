/*
 * Supplies a new CAPreferences instance every time it is invoked as a zero-argument function.
 */
package com.didi.casper.core.util

import kotlin.jvm.functions.Function0

private object CAPreferencesCompanionInstance2: Function0<CAPreferences> {
    override fun invoke(): CAPreferences = create()

    private fun create() = CAPreferences()
}
