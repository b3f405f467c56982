package com.garvidor.didi.gsui.coreservices.command

import com.google.gson.annotations.SerializedName

/**
 * One dynamic command: its code (see [CommandConfig]) and the data its module runs with.
 */
class CommandResponse {
    @SerializedName("command")
    var command: Long? = null

    @SerializedName("data")
    var data: String? = null
}
