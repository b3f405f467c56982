/*
 * Gson model of the disallow info that also travels in parcels. Instead of writing fields one by
 * one, the whole object graph is written as a single Serializable and read back by the creator.
 * That is why every nested type is Serializable too: a nested type that was not would make writing
 * fail.
 */
package com.didi.sdk.business.orderselector.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Why selecting orders is not allowed now ("disallowInfo"): the open status, a header with the
 * time the selector opens again, and the list of advantages shown on the intercept page.
 */
class OrderSelectorDisableInfo : Parcelable, Serializable {

    /** [com.didi.sdk.business.orderselector.constants.OpenStatus] code. */
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("header_info")
    var headerInfo: HeaderInfo? = null

    @SerializedName("advantage_info")
    var advantageInfo: AdvantageInfo? = null

    class HeaderInfo : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("desc")
        var desc: String? = null

        /** Server time (seconds) when the selector opens again; 0 when unknown. */
        @SerializedName("end_time")
        var endTime: Long = 0
    }

    class AdvantageInfo : Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("items")
        var items: List<Item>? = null

        class Item : Serializable {
            @SerializedName("title")
            var title: String? = null

            @SerializedName("icon")
            var icon: String? = null
        }
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents() = 0

    /** The whole info goes into the parcel as one serialized value. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up when
     * reading it from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<OrderSelectorDisableInfo> {
        /**
         * The cast holds because writeToParcel wrote this same type.
         */
        override fun createFromParcel(source: Parcel): OrderSelectorDisableInfo =
            source.readSerializable() as OrderSelectorDisableInfo

        override fun newArray(size: Int): Array<OrderSelectorDisableInfo?> = arrayOfNulls(size)
    }
}
