/*
 * Builds a vertical, horizontally centred button from layout_home_bottom_btn: init inflates the
 * layout into the button itself, reads an icon resource and a description from the HomeBottomBtn
 * styleable attributes, and hands both to refresh. Callers can call refresh later to swap the icon
 * and text, since it looks the two child views up again on each call.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

open class HomeBottomBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_home_bottom_btn, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeBottomBtn)
        // styleable indices: 1 = icon resource, 0 = description text
        val icon = typedArray.getResourceId(1, 0)
        val desc = typedArray.getString(0)
        // A missing description becomes an empty string, so refresh always gets non-null text.
        refresh(icon, desc ?: "")
        // Recycling comes only after both reads, since the TypedArray must not be used once it is
        // recycled.
        typedArray.recycle()
    }

    public fun refresh(@DrawableRes iconResId: Int, desc: String) {
        // These lookups only work after the inflate in init has added iconView and descView to
        // this layout.
        findViewById<AppCompatImageView>(R.id.iconView).setImageResource(iconResId)
        findViewById<KfTextView>(R.id.descView).text = desc
    }
}
