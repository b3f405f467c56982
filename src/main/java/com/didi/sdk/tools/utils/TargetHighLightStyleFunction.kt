/*
 * Holds one color, and each invocation forwards it with the start and end index to
 * applyHighLightStyle and returns that span.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TargetHighLightStyleFunction(val color: Int) : (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyHighLightStyle(startIndex, endIndex, color)
    }

}
