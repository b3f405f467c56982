/*
 * Gson model of the response that carries the hot map entry; type stays 0 and tip stays null when
 * the JSON leaves them out, so a missing entry never has type 1.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * 首页弹出信息（热力图入口）
 */
class HomePopInfo : BaseNetResponse() {

    @SerializedName("hot_map_info")
    var hotMapInfo: HotMapInfo? = null

    class HotMapInfo {
        /**
         * Only type 1 is shown on the home page.
         */
        @SerializedName("type")
        var type: Int = 0

        @SerializedName("tip")
        var tip: String? = null
    }
}
