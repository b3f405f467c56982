/*
 * Describes a sort option read from the JSON fields type and name, and shown in a picker through
 * the parent's display text.
 */
package com.didi.sdk.business.orderselector.model

import android.text.TextUtils
import com.didi.sdk.tools.utils.ReflectUtils
import com.didi.sdk.view.picker.PickerString
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderSelectorSortType(
    @SerializedName("type")
    var value: Int = 0,

    @SerializedName("name")
    var name: String = "",

    var index: Int = 0
): PickerString(name), Serializable {

    fun setIndexAndRefresh(index: Int) : OrderSelectorSortType {
        // 显示文本为空时，通过反射用 name 刷新父类的 mData
        if (TextUtils.isEmpty(this.displayText)) {
            // The parent took name only at construction, so a name set later leaves mData stale;
            // the field name must match the parent's.
            ReflectUtils.setFieldValue(this, "mData", name)
        }
        this.index = index
        return this
    }
}
