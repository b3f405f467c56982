/*
 * Contract for a command handler, found through ServiceLoader and keyed by its getCommand() code.
 */
package com.garvidor.didi.gsui.coreservices.command

import com.didichuxing.foundation.instancefactory.annotation.ServiceInterface

@ServiceInterface
interface CommandModule {
    fun getCommand(): Long
    fun onExec(data: String?)
}
