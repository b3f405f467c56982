/*
 * Exposes handler.isActive() as a Function0 returning Boolean, with no state or logic of its own.
 */
package com.peltelin.driver.home

import kotlin.jvm.functions.Function0

internal class HotMapInfoActiveAction(
    private val handler: HomeRepository.RequestHandler
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val active = handler.isActive()
        return active
    }
}
