/*
 * Builds styled text for Android views in two ways. One rewrites marker characters such as { and }
 * into HTML tags that Html.fromHtml turns into spans. The other sets spans directly on a
 * SpannableString, at a range found by searching for a target string or for a single bracket pair.
 * The applyTargetTxt* helpers all go through applyTargetTxtStyle, and the
 * applyEnclosedInBracketsTxt* helpers through applyEnclosedInBracketsTxtStyle, each passing a
 * lambda that adds one span type. The span-based target helpers mutate and return the caller's
 * SpannableString, so repeated calls stack styles on the same object. VerticalCenterSpan replaces
 * its range with text drawn at its own size, centered in the line.
 */
package com.didi.sdk.tools.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import com.peltelin.driver.sdk.util.StringUtils as StringUtil

/**
 * HTML标签表格
 *
 * <b>
 *      粗体
 * <i>
 *      斜体
 * <u>
 *      下划线
 * <s>
 *      中划线
 * <sup>
 *      上标
 * <sub>
 *      下标
 * <big>
 *      大字体
 * <small>
 *      小字体
 * <br>
 *      换行
 * <center>
 *      居中
 * <p>
 *      段落
 * <blockquote>
 *      引用
 * <hr>
 *      画水平线
 * <pre>
 *      预格式化
 * <a>
 *      锚点
 * <img>
 *      图片
 * <font color='#000000'>
 *      字体
 */
class TextUtil {

    companion object {
        /**
         * True for null, for text that is empty or whitespace only, and for the literal word
         * "null". The "null" comparison is String.equals, so it matches only a String argument,
         * not a SpannableString holding those four letters.
         */
        @JvmStatic
        fun isEmpty(str: CharSequence?): Boolean {
            return str == null || str.isBlank() || "null" == str
        }

        @JvmStatic
        fun equals(first: CharSequence?, second: CharSequence?): Boolean {
            return TextUtils.equals(first, second)
        }

        /**
         * Same as the three-argument form with isBold false, so markers become colored font tags
         * without strong.
         */
        @JvmStatic
        fun getHtmlFormat(str: String?, color: String?): CharSequence? {
            return getHtmlFormat(str, color, false)
        }

        @JvmStatic
        fun getHtmlFormat(
            str: String?,
            color: String?,
            isBold: Boolean
        ): CharSequence? {
            // Input that isEmpty rejects (blank, or the word "null") is returned as-is and never
            // passed to Html.fromHtml.
            if (!isEmpty(str)) {
                if (isBold) {
                    return Html.fromHtml(getHighlightAndBoldTxt(str, color))
                } else {
                    return Html.fromHtml(getHighlightTxt(str, color))
                }
            } else {
                return str
            }
        }

        /**
         * Every { becomes an opening font tag and every } a closing one, and each newline becomes
         * <br>. For example, "Pay {5} now" with "#FF0000" gives "Pay <font
         * color='#FF0000'>5</font> now". Other characters pass through untouched, so markup
         * already in s is also read by Html.fromHtml.
         */
        @JvmStatic
        fun getHighlightTxt(s: String?, color: String?): String? {
            if (isEmpty(s)) {
                return s
            } else {
                return s!!.replace("{", "<font color='$color'>")
                    .replace("}", "</font>").replace("\n", "<br>")
            }
        }

        /**
         * Same rewriting as getHighlightTxt, but each marked part is also wrapped in strong, with
         * strong outside font so the closing tags nest in reverse order.
         */
        @JvmStatic
        fun getHighlightAndBoldTxt(s: String?, color: String?): String? {
            return if (isEmpty(s)) {
                s
            } else {
                s!!.replace(
                    "{",
                    "<strong><font color='$color'>"
                ).replace("}", "</font></strong>").replace("\n", "<br>")
            }
        }

        /**
         * Returns an HTML string, not a span; the caller still has to run it through
         * Html.fromHtml. The bracket symbols are matched as whole substrings, so multi-character
         * markers work too.
         */
        @JvmStatic
        fun resolveAsHtmlStyle(
            src: String?,
            fontColorStr: String? = null,
            isBold: Boolean = false,
            bracketsSymbolStart: String = "{",
            bracketsSymbolEnd: String = "}"
        ): String? {
            // Emptiness here is decided by StringUtil, not by this class's isEmpty, and empty
            // input yields null rather than the original string.
            var coloredTxt = if (!StringUtil.isEmpty(src)) src else null
            if (coloredTxt != null) {
                coloredTxt = coloredTxt.replace("\n", "<br>")
                // Checked from most to least specific: color and bold, then color only, then bold
                // only. With neither a color nor bold, the bracket symbols stay in the text and
                // only newlines are converted.
                if (!isEmpty(fontColorStr) && isBold) {
                    coloredTxt = coloredTxt.replace(
                        bracketsSymbolStart,
                        "<strong><font color='$fontColorStr'>"
                    ).replace(bracketsSymbolEnd, "</font></strong>")
                } else if (!isEmpty(fontColorStr)) {
                    coloredTxt = coloredTxt.replace(
                        bracketsSymbolStart,
                        "<font color='$fontColorStr'>"
                    ).replace(bracketsSymbolEnd, "</font>")
                } else if (isBold) {
                    coloredTxt = coloredTxt.replace(
                        bracketsSymbolStart,
                        "<strong>"
                    ).replace(bracketsSymbolEnd, "</strong>")
                }
            }
            return coloredTxt
        }

        /**
         * Passes size 0 and Color.TRANSPARENT so that highlight skips both the size and color
         * spans and applies bold only.
         */
        @JvmStatic
        fun highlightBold(input: String?): CharSequence? {
            return highlight(input, 0, Color.TRANSPARENT, true)
        }

        @JvmStatic
        fun highlightColor(input: String?, color: Int): CharSequence? {
            return highlight(input, 0, color, false)
        }

        /**
         * Styles the text between a single { } pair and removes the braces. dp is a size in dip,
         * and values of 0 or less add no size span. Color.TRANSPARENT means no color, so a
         * transparent foreground cannot be requested through this method.
         */
        @JvmStatic
        fun highlight(
            input: String?,
            dp: Int,
            color: Int,
            bold: Boolean
        ): CharSequence? {
            if (null == input) return null
            val countBig = input.count { it == '{' }
            val countSmall = input.count { it == '}' }
            // Styling happens only with exactly one { and one }, in that order. Anything else,
            // including no braces at all, falls through to return input unchanged with any braces
            // still in it.
            if (countBig == 1 && countSmall == 1 && input.indexOf('{') < input.indexOf('}')) {
                val index1 = input.indexOf('{')
                val index2 = input.indexOf('}')
                // After stripping, the { index is where the styled text starts, and the } index
                // minus one is where it ends. For "ab{cd}e", index1 is 2 and index2 is 5; the
                // result "abcde" gets spans over [2,4), which is "cd". Empty braces give a
                // zero-length span.
                val strWith = input.replace("{", "").replace("}", "")
                val span = SpannableString(strWith)
                if (color != Color.TRANSPARENT) {
                    // The color span uses INCLUSIVE_INCLUSIVE flags, so text later inserted at
                    // either edge takes the color. The bold and size spans use
                    // INCLUSIVE_EXCLUSIVE, so only text inserted at the start is styled.
                    span.setSpan(
                        ForegroundColorSpan(color),
                        index1,
                        index2 - 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                if (bold) {
                    span.setSpan(
                        StyleSpan(Typeface.BOLD),
                        index1,
                        index2 - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                if (dp > 0) {
                    span.setSpan(
                        AbsoluteSizeSpan(dp, true),
                        index1,
                        index2 - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                return span
            } else {
                return input
            }
        }

        /**
         * Colors only the last occurrence of symbol. For "12 of 12" with symbol "12", lastIndexOf
         * gives 6 and the span covers [6,8). Empty src becomes "", and an empty or absent symbol
         * returns the plain text with no span.
         */
        @JvmStatic
        fun getHighlightTxt(src: String, symbol: String, color: Int): Spannable? {
            val txt = if (isEmpty(src)) "" else src
            if (!isEmpty(symbol) && txt.contains(symbol)) {
                val start = txt.lastIndexOf(symbol)
                if (start != -1) {
                    val span = SpannableString(txt)
                    span.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        start + symbol.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return span
                } else {
                    return SpannableString(txt)
                }
            } else {
                return SpannableString(txt)
            }
        }

        /**
         * for example: 上午 05:30
         * symbolScale is relative scale which released by SpannableString
         */
        @JvmStatic
        fun getSmallTxt(src: String, symbol: String, symbolScale: Float): SpannableString? {
            // Falls back to an unstyled copy of src, or "" when src is empty, whenever
            // getSmallTxtOrNull finds nothing to scale.
            return getSmallTxtOrNull(src, symbol, symbolScale) ?: SpannableString(if (isEmpty(src)) "" else src)
        }

        /**
         * Scales everything after the first occurrence of symbol up to the end of src; the symbol
         * itself keeps its size. For "12:30pm" with symbol ":", indexOf gives 2 and the span
         * covers [3,7), which is "30pm". Returns null when symbol is empty or not found.
         */
        @JvmStatic
        fun getSmallTxtOrNull(src: String, symbol: String, symbolScale: Float): SpannableString? {
            val txt = if (isEmpty(src)) "" else src
            return if (!isEmpty(symbol) && txt.contains(symbol)) {
                val start = txt.indexOf(symbol)
                if (start != -1) {
                    val span = SpannableString(txt)
                    // The end is src.length while the text is txt. The two are equal on this path
                    // because an empty src makes txt "", which cannot contain a non-empty symbol.
                    span.setSpan(RelativeSizeSpan(symbolScale), start + symbol.length, src.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    span
                } else {
                    null
                }
            } else {
                null
            }
        }

        /**
         * show target txt smaller, return origin text while no match target text
         * for example: 上午 05:30
         * symbolScale is relative scale which released by SpannableString
         */
        @JvmStatic
        fun getTargetSmallTxt(src: String, symbol: String, symbolScale: Float): SpannableString? {
            return getTargetSmallTxtOrNull(src, symbol, symbolScale) ?: SpannableString(if (isEmpty(src)) "" else src)
        }

        /**
         * Unlike getSmallTxtOrNull, this scales only the last occurrence of symbol itself, not the
         * text after it, and returns null when there is no match.
         */
        @JvmStatic
        fun getTargetSmallTxtOrNull(src: String, symbol: String, symbolScale: Float): SpannableString? {
            val txt = if (isEmpty(src)) "" else src
            return if (!isEmpty(symbol) && txt.contains(symbol)) {
                val start = txt.lastIndexOf(symbol)
                if (start != -1) {
                    val span = SpannableString(txt)
                    span.setSpan(RelativeSizeSpan(symbolScale), start, start + symbol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    span
                } else {
                    null
                }
            } else {
                null
            }
        }

        /**
         * show span target txt smaller
         * symbolScale is relative scale which released by SpannableString
         */
        @JvmStatic
        fun applyTargetSmallTxt(srcSpan: SpannableString?, src: String, symbol: String, symbolScale: Float): SpannableString? {
            // A null span gives null even if src and symbol are valid. Otherwise srcSpan is
            // changed in place and the same instance is returned, whether or not anything matched.
            srcSpan ?: return null
            val txt = if (isEmpty(src)) "" else src
            if (!isEmpty(symbol) && txt.contains(symbol)) {
                val start = txt.lastIndexOf(symbol)
                if (start != -1) {
                    // The position is found in src but applied to srcSpan, so src must have the
                    // same text as srcSpan. A longer src can yield an end past the span's length,
                    // which setSpan rejects with an exception.
                    srcSpan.setSpan(RelativeSizeSpan(symbolScale), start, start + symbol.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                return srcSpan
            } else {
                return srcSpan
            }
        }

        /**
         * 设置目标字符串并放大及高亮
         */
        @JvmStatic
        fun getHighLightScaledTxt(
            src: String,
            symbol: String,
            color: Int,
            symbolScale: Float,
        ): Spannable? {
            // Puts a color span and a relative size span on the same range, the last occurrence of
            // symbol. A missing symbol returns plain text rather than null.
            val txt = if (isEmpty(src)) "" else src
            if (!isEmpty(symbol) && txt.contains(symbol)) {
                val start = txt.lastIndexOf(symbol)
                if (start != -1) {
                    val span = SpannableString(txt)
                    span.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        start + symbol.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        RelativeSizeSpan(symbolScale),
                        start,
                        start + symbol.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return span
                } else {
                    return SpannableString(txt)
                }
            } else {
                return SpannableString(txt)
            }
        }

        /**
         * @param symbolStyleFun generic method to style text span
         * @param symbol a target text to change style
         */
        @JvmStatic
        fun applyTargetTxtStyle(
            srcSpan: SpannableString?,
            symbol: String?,
            symbolStyleFun: (text: SpannableString, start: Int, end: Int) -> SpannableString,
        ): SpannableString? {
            // Returns null for a null or StringUtil-empty span. An empty symbol returns the span
            // untouched. The search uses the span's characters, so the positions always fit the
            // span being styled.
            val text = srcSpan?.takeIf { !StringUtil.isEmpty(it) } ?: return null
            val targetText = symbol?.takeIf { !StringUtil.isEmpty(it) } ?: return text
            val start = text.subSequence(0, text.length).lastIndexOf(targetText)
            if (start != -1) {
                // The lambda's return value is ignored, so it must mutate the passed span, as
                // every caller here does with text.apply.
                symbolStyleFun.invoke(text, start, start + targetText.length)
            }
            return text
        }

        /**
         * 对span中的指定字符串进行大小变化
         * @param symbolScale is relative scale which released by SpannableString
         */
        @JvmStatic
        fun applyTargetTxtScaleStyle(srcSpan: SpannableString?, symbol: String?, symbolScale: Float): SpannableString? {
            return applyTargetTxtStyle(srcSpan, symbol) { text, start, end ->
                text.apply { setSpan(RelativeSizeSpan(symbolScale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }

        /**
         * 对span中的指定字符串进行字号变化
         * @param symbolFontSize is taken in dp if isDp == TRUE, otherwise in px
         */
        @JvmStatic
        fun applyTargetTxtFontSizeStyle(srcSpan: SpannableString?, symbol: String?, symbolFontSize: Int, isDp: Boolean = false): SpannableString? {
            // With isDp false, symbolFontSize is in pixels; with isDp true, AbsoluteSizeSpan
            // treats it as dip and scales it by display density.
            return applyTargetTxtStyle(srcSpan, symbol) { text, start, end ->
                text.apply { setSpan(AbsoluteSizeSpan(symbolFontSize, isDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }

        /**
         * 对span中的指定字符串进行 垂直 居中变化
         * @param symbolFontSizeInPx font size of the target text, in px
         */
        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(srcSpan: SpannableString?, symbol: String?, symbolFontSizeInPx: Float): SpannableString? {
            // The text covered by the VerticalCenterSpan is drawn by that span at
            // symbolFontSizeInPx instead of by the normal layout, so other character styles on the
            // same range may not show.
            return applyTargetTxtStyle(srcSpan, symbol) { text, start, end ->
                text.apply { setSpan(VerticalCenterSpan(symbolFontSizeInPx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }

        /**
         * 对span中的指定字符串进行加粗改变
         */
        @JvmStatic
        fun applyTargetTxtBoldStyle(srcSpan: SpannableString?, symbol: String?): SpannableString? {
            return applyTargetTxtStyle(srcSpan, symbol) { text, start, end ->
                text.apply { setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }

        /**
         * 设置span中指定字符串的高亮颜色
         */
        @JvmStatic
        fun applyTargetTxtHighLightStyle(srcSpan: SpannableString?, symbol: String?, @ColorInt color: Int): SpannableString? {
            return applyTargetTxtStyle(srcSpan, symbol) { text, start, end ->
                text.apply { setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }

        /**
         * 设置span中指定字符串的高亮颜色
         */
        @JvmStatic
        fun applyTargetTxtHighLightStyle(srcSpan: SpannableString?, symbol: String?, colorStr: String?): SpannableString? {
            // If the color string cannot be parsed, for example an unknown name or bad hex, the
            // exception is caught and srcSpan is returned without the color.
            return try {
                applyTargetTxtHighLightStyle(srcSpan, symbol, Color.parseColor(colorStr))
            } catch (_: Throwable) {
                srcSpan
            }
        }

        /**
         * @param styleFun generic method to style text span
         * @param src for example: Hi {there}
         * @param bracketsSymbolStart, a symbol where to start style a target text
         * @param bracketsSymbolEnd, a symbol where to finish style a target text
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtStyle(
            src: String?,
            styleFun: (text: SpannableString, start: Int, end: Int) -> SpannableString,
            bracketsSymbolStart: Char = '{',
            bracketsSymbolEnd: Char = '}'
        ): SpannableString? {
            // Needs exactly one start and one end bracket, with at least one character between
            // them. The end index is the closing bracket's position minus one, which is its
            // position once the opening bracket is removed.
            val contentSlice = src?.takeIf { !StringUtil.isEmpty(it) } ?: return null
            val countBracketsStart = contentSlice.count { it == bracketsSymbolStart }
            val countBracketsEnd = contentSlice.count { it == bracketsSymbolEnd }
            if (countBracketsStart == 1 && countBracketsEnd == 1) {
                val startBracketIndex = contentSlice.indexOf(bracketsSymbolStart)
                // end index of the styled text once both brackets are removed
                val styledEndIndex = contentSlice.indexOf(bracketsSymbolEnd) - 1
                // For "a{b}c", the start is 1 and the end is 2; the span covers "b" in "abc". For
                // "a{}c", the end 1 is not above the start 1, and for a reversed pair the end
                // comes before the start, so both keep the raw text.
                if (startBracketIndex < styledEndIndex) {
                    val filteredContent = contentSlice.replace(bracketsSymbolStart.toString(), "").replace(bracketsSymbolEnd.toString(), "")
                    val span = SpannableString(filteredContent)
                    styleFun.invoke(span, startBracketIndex, styledEndIndex)
                    return span
                }
            }
            // Any input that fails the checks, such as no brackets, two pairs or empty brackets,
            // comes back as a plain span with its brackets still present.
            return SpannableString(contentSlice)
        }

        /**
         * 对span中的指定字符串进行大小变化
         * @param symbolScale is relative scale which released by SpannableString
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtScaleStyle(src: String?, symbolScale: Float, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? {
            return applyEnclosedInBracketsTxtStyle(src, { text, start, end ->
                text.apply { setSpan(RelativeSizeSpan(symbolScale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }, bracketsSymbolStart, bracketsSymbolEnd)
        }

        @JvmStatic
        fun applyEnclosedInBracketsTxtFontSizeStyle(src: String?, symbolFontSize: Int, isDp: Boolean = false, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? {
            return applyEnclosedInBracketsTxtStyle(src, { text, start, end ->
                text.apply { setSpan(AbsoluteSizeSpan(symbolFontSize, isDp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }, bracketsSymbolStart, bracketsSymbolEnd)
        }

        /**
         * Shares its name with the SpannableString overload but works on bracketed text. Kotlin
         * picks the overload by the static type of the first argument, so a bare null literal
         * matches both.
         */
        @JvmStatic
        fun applyTargetTxtVerticalCenterAlignStyle(src: String?, symbolFontSizeInPx: Float, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? {
            return applyEnclosedInBracketsTxtStyle(src, { text, start, end ->
                text.apply { setSpan(VerticalCenterSpan(symbolFontSizeInPx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }, bracketsSymbolStart, bracketsSymbolEnd)
        }

        /**
         * Like the overload above, this one is chosen by a String first argument and styles
         * bracketed text, not a target substring.
         */
        @JvmStatic
        fun applyTargetTxtBoldStyle(src: String?, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? {
            return applyEnclosedInBracketsTxtStyle(src, { text, start, end ->
                text.apply { setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }, bracketsSymbolStart, bracketsSymbolEnd)
        }

        /**
         * 在花括号内匹配指定的颜色
         */
        @JvmStatic
        fun applyEnclosedInBracketsTxtHighLightStyle(src: String?, @ColorInt color: Int, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? {
            return applyEnclosedInBracketsTxtStyle(src, { text, start, end ->
                text.apply { setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }, bracketsSymbolStart, bracketsSymbolEnd)
        }

        @JvmStatic
        fun applyEnclosedInBracketsTxtHighLightStyle(src: String?, colorStr: String?, bracketsSymbolStart: Char = '{', bracketsSymbolEnd: Char = '}'): SpannableString? {
            return try {
                applyEnclosedInBracketsTxtHighLightStyle(src, Color.parseColor(colorStr), bracketsSymbolStart, bracketsSymbolEnd)
            } catch (_: Throwable) {
                // On a color parse failure, the raw src is wrapped with its brackets left in
                // place, and a null src gives null.
                src?.let { SpannableString(src) }
            }
        }
    }
}

/**
 * Draws the spanned text with the given font size, centered vertically in its line.
 */
internal class VerticalCenterSpan(private val fontSizePx: Float) : ReplacementSpan() {

    /**
     * The width is measured with a copy of the paint at fontSizePx, so the caller's paint is not
     * resized. The float width is truncated, for example 23.7 becomes 23. fm is left alone, so the
     * line height comes from the surrounding text.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        text ?: return 0
        val textPaint = TextPaint(paint)
        textPaint.textSize = fontSizePx
        return textPaint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        text ?: return
        val textPaint = TextPaint(paint)
        textPaint.textSize = fontSizePx
        val fm = textPaint.fontMetricsInt
        // Centers the glyph box between top and bottom, where ascent is negative and descent
        // positive. With top 0, bottom 60, ascent -30 and descent 8, the baseline is 30 - (-22/2)
        // = 41. The glyphs then run from 11 to 49, centered on 30.
        val baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f
        canvas.drawText(text, start, end, x, baseline, textPaint)
    }
}
