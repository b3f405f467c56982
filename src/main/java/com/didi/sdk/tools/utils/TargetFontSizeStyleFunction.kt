/*
 * Holds a font size and an isDp flag, and each call forwards them with the span's start and end
 * index to applyFontSizeStyle.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TargetFontSizeStyleFunction(val symbolFontSize: Int, val isDp: Boolean) :
    (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyFontSizeStyle(startIndex, endIndex, symbolFontSize, isDp)
    }

}
