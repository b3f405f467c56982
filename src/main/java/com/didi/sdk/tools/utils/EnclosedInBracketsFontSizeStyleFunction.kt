/*
 * Keeps a font size and its isDp flag, and on each call passes both with the start and end index
 * to applyFontSizeStyle.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class EnclosedInBracketsFontSizeStyleFunction(val symbolFontSize: Int, val isDp: Boolean) :
    (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyFontSizeStyle(startIndex, endIndex, symbolFontSize, isDp)
    }

}
