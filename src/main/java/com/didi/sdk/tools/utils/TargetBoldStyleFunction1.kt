/*
 * A stateless singleton function value whose every call hands the span and its start and end index
 * to applyBoldStyle.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal object TargetBoldStyleFunction1 : (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyBoldStyle(startIndex, endIndex)
    }

}
