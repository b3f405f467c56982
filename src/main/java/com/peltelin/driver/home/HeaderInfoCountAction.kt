/*
 * Wraps handler.requestCount(handler) as a no-argument Int function, passing the handler in as its
 * own argument.
 */
package com.peltelin.driver.home

import kotlin.jvm.functions.Function0

internal class HeaderInfoCountAction(
    private val handler: HomeRepository.RequestHandler
) : Function0<Int> {

    override fun invoke(): Int {
        val count = handler.requestCount(handler)
        return count
    }
}
