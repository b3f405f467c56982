package com.didi.sdk.tools.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Shadows the standard library isNullOrEmpty for this package, delegating to TextUtil instead.
 */
fun CharSequence?.isNullOrEmpty() = TextUtil.isEmpty(this)

/**
 * Apply Scale Style on a SpannableString.
 * @param startIndex Start position.
 * @param endIndex End position.
 * @param scale Scale rate, 1f means no change on text-size, 0.5f means make text-size half.
 */
fun SpannableString.applyScaleStyle(startIndex: Int, endIndex: Int, scale: Float): SpannableString {
    // INCLUSIVE_EXCLUSIVE means text typed at startIndex takes the style but text typed at
    // endIndex does not; indices must satisfy 0 <= start <= end <= length or setSpan throws.
    setSpan(RelativeSizeSpan(scale),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // Returns the same instance so several apply calls can be chained on one string.
    return this
}

/**
 * Apply Absolute FontSize Style on a SpannableString
 * @param startIndex Start position.
 * @param endIndex End position.
 * @param symbolFontSize FontSize, by default, the unit is 'px'. Set isDp true, when you want to use 'dp'.
 * @param isDp 'dp' or 'px', if set true, dp would be used, else px would be used (default).
 */
fun SpannableString.applyFontSizeStyle(startIndex: Int, endIndex: Int, symbolFontSize: Int, isDp: Boolean = false): SpannableString {
    // With isDp true, 14 means 14dp and is scaled by screen density at draw time; otherwise 14 raw
    // pixels.
    setSpan(AbsoluteSizeSpan(symbolFontSize, isDp),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Apply Bold Style on a SpannableString.
 * @param startIndex Start position.
 * @param endIndex End position.
 */
fun SpannableString.applyBoldStyle(startIndex: Int, endIndex: Int): SpannableString {
    setSpan(StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Apply Vertical-Center-Align Style on a SpannableString.
 * @param startIndex Start position.
 * @param endIndex End position.
 * @param symbolFontSizeInPx FontSize in 'px'
 */
fun SpannableString.applyVerticalCenterAlignStyle(startIndex: Int, endIndex: Int, symbolFontSizeInPx: Float): SpannableString {
    // Size is given in px as a Float, unlike applyFontSizeStyle, which takes Int and may use dp.
    setSpan(VerticalCenterSpan(symbolFontSizeInPx),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Apply HighLight Style on a SpannableString.
 * @param startIndex Start position.
 * @param endIndex End position.
 * @param color Color Integer Value.
 */
fun SpannableString.applyHighLightStyle(startIndex: Int, endIndex: Int, @ColorInt color: Int): SpannableString {
    setSpan(ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
