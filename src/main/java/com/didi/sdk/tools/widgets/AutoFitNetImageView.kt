/*
 * Adds nothing to NetImageView except adjustViewBounds, which lets the view resize to keep the
 * loaded picture's proportions within the limits it is measured with.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * A net image view that keeps the picture's aspect ratio: its width follows the height it is
 * given.
 */
open class AutoFitNetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NetImageView(context, attrs, defStyleAttr) {

    init {
        adjustViewBounds = true
    }
}
