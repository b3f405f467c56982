package com.garvidor.didi.gsui.coreservices.command

import com.google.gson.annotations.SerializedName

/**
 * The commands of a push or a page button, in the order they run.
 */
class CommandListResponse {
    @get:JvmName("getCommandList")
    @SerializedName("commands")
    var commands: List<CommandResponse?>? = null
}
