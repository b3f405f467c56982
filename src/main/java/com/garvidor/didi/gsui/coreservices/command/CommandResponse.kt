/*
 * Gson model with two fixed JSON keys; being Serializable, it can go into an Intent or Bundle
 * extra.
 */
package com.garvidor.didi.gsui.coreservices.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One dynamic command: its code (see [CommandConfig]) and the data its module runs with.
 */
class CommandResponse : Serializable {
    @SerializedName("command")
    var command: Long = 0

    @SerializedName("data")
    var data: String? = null
}
