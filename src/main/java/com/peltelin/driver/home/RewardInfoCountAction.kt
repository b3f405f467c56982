/*
 * Exposes handler.requestCount(handler) as a Function0 returning Int, with nothing else.
 */
package com.peltelin.driver.home

import kotlin.jvm.functions.Function0

internal class RewardInfoCountAction(
    private val handler: HomeRepository.RequestHandler
) : Function0<Int> {

    override fun invoke(): Int {
        return handler.requestCount(handler)
    }
}
