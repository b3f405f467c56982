/*
 * Forwards the same way as TargetVerticalCenterAlignStyleFunction1: the stored float size and the
 * index range go to applyVerticalCenterAlignStyle on each call.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TargetVerticalCenterAlignStyleFunction2(val symbolFontSizeInPx: Float) : (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyVerticalCenterAlignStyle(startIndex, endIndex, symbolFontSizeInPx)
    }

}
