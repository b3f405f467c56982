/*
 * Gson model of a command list; the JSON key comes from CommandConfig.COMMAND_TAG, and
 * getCommandList returns that same list.
 */
package com.garvidor.didi.gsui.coreservices.command

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * A list of dynamic commands, as a push or a page sends it under [CommandConfig.COMMAND_TAG].
 */
class CommandListResponse : BaseNetResponse() {
    /**
     * Stays null when the key is absent, and single entries may be null too.
     */
    @SerializedName(CommandConfig.COMMAND_TAG)
    var commands: List<CommandResponse?>? = null

    fun getCommandList(): List<CommandResponse?>? = commands
}
