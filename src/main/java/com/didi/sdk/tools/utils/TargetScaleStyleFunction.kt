/*
 * Stores one scale factor, and every call passes it along with the start and end index to
 * applyScaleStyle and returns the result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class TargetScaleStyleFunction(val symbolScale: Float) : (SpannableString, Int, Int) -> SpannableString {

    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyScaleStyle(startIndex, endIndex, symbolScale)
    }

}
