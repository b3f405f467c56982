/*
 * Exposes handler.isActive() as a Function0 returning Boolean, with nothing else.
 */
package com.peltelin.driver.home

import kotlin.jvm.functions.Function0

internal class RewardInfoActiveAction(
    private val handler: HomeRepository.RequestHandler
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return handler.isActive()
    }
}
