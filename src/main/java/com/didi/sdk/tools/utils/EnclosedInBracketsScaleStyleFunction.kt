/*
 * Holds one scale factor, and each call hands it with the start and end index to applyScaleStyle
 * and returns its span.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class EnclosedInBracketsScaleStyleFunction(val symbolScale: Float) : (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyScaleStyle(startIndex, endIndex, symbolScale)
    }

}
