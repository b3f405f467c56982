/*
 * Gson model of the listen mode answer. Data stays null when the answer has none, and listenMode
 * stays 0, which is neither listed mode, when the field is missing.
 */
package com.didi.sdk.business.modesettings.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * Answer of the listen mode request: the driver's listen mode and order filter.
 */
class ListenModeResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    class Data {
        /** 1 instant orders, 3 all orders (ModeSettingsConstants). */
        @SerializedName("listen_mode")
        var listenMode: Int = 0

        @SerializedName("filter_order")
        var fiterOrder: RealItems? = null
    }
}
