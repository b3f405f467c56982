/*
 * Serializable Gson holders for the listen-mode choices. An on-way level counts as chosen only
 * when selected is 1, and selected stays 0 when the answer leaves it out.
 */
package com.didi.sdk.business.modesettings.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Choices of the listen-mode settings.
 */
class RealItems : Serializable {

    /** One on-way (direct route) level: its title, description and whether it is chosen (1). */
    class IsDirect : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("desc")
        var desc: String? = null

        @SerializedName("selected")
        var selected: Int = 0
    }
}
