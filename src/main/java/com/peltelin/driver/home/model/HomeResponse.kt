/*
 * Network response whose JSON "data" field Gson fills with a payload of type T, or null if absent.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

open class HomeResponse<T>: BaseNetResponse() {
    @JvmField
    @SerializedName("data")
    var data: T? = null
}
