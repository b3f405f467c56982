/*
 * Gives callers that pass an animation address the same API as the other net image views.
 * loadAnimation just hands the address to NetImageView.loadImage with no placeholder.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * A net image view that also takes an animation's address; no animation player is in the app,
 * so the address is loaded as its still image.
 */
class LottieSupportNetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NetImageView(context, attrs, defStyleAttr) {

    fun loadAnimation(url: String?) {
        loadImage(url)
    }
}
