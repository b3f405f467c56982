/*
 * Runs one round of requests chosen by bit flags on the handler. For each set flag it starts a
 * task: a non-null result increments the pending counter and is stored, while a null result clears
 * that flag and stores Unit instead. Flag 8 passes a CityIdCallback wrapping this action to
 * CityIdUtil, and flag 64 starts the reward task without counting it.
 */
package com.peltelin.driver.home

import com.peltelin.driver.sdk.util.CityIdUtil

import kotlin.jvm.functions.Function0

internal class PerformRequestAction(
    internal val handler: HomeRepository.RequestHandler
) : Function0<Unit> {

    override fun invoke() {

        // Resetting first makes the counter reflect only this round, e.g. header and hot map
        // started but location returning null leaves 2.
        handler.pending(handler).set(0)
        if (handler.hasFlag(handler, 2) || handler.hasFlag(handler, 4)) {
            val outer = handler
            var result: Any? = handler.headerInfoTask(outer)
            if (result != null) {
                handler.pending(outer).incrementAndGet()
            } else {
                handler.clearFlag(outer, 2)
                handler.clearFlag(outer, 4)
                result = Unit
            }
            handler.storeHeader(outer, result)
        }
        if (handler.hasFlag(handler, 8)) {
            CityIdUtil.getInstance().request(CityIdCallback(this))
        }
        if (handler.hasFlag(handler, 32)) {
            val outer = handler
            var result: Any? = handler.hotMapInfoTask(handler)
            if (result != null) {
                handler.pending(outer).incrementAndGet()
            } else {
                handler.clearFlag(outer, 32)
                result = Unit
            }
            handler.storeHotMap(outer, result)
        }
        if (handler.hasFlag(handler, 512)) {
            val outer = handler
            var result: Any? = handler.locInfoTask(handler)
            if (result != null) {
                handler.pending(outer).incrementAndGet()
            } else {
                handler.clearFlag(outer, 512)
                result = Unit
            }
            handler.storeLoc(outer, result)
        }
        if (handler.hasFlag(handler, 64)) {
            handler.rewardInfoTask(handler)
        }
    }
}
