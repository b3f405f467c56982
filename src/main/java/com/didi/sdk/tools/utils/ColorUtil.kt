/*
 * Replaces the alpha byte of an ARGB color int and keeps its red, green and blue bits. The
 * extension functions forward to the static companion methods.
 */
package com.didi.sdk.tools.utils

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.IntRange

/**
 * 此工具类用于方便生成或者修饰颜色，例如生成颜色+透明度组成新的颜色。以静态+扩展方法形式呈现，也可使用色值Int的扩展方法
 */
class ColorUtil {

    companion object {

        /**
         * 将颜色色值设置透明度并生成一个新的色值
         * @param color 颜色色值
         * @param alpha 透明度(0 到 1之间)
         */
        @JvmStatic
        fun getColorWithAlpha(@ColorInt color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
            // Alpha is scaled to 0..255 and clamped before it moves into the top byte. For
            // example, alpha 0.5f gives 127 (0x7F), so 0xFF112233 becomes 0x7F112233.
            return (Math.min(255, Math.max(0, (alpha * 255).toInt())) shl 24) + (color and 0x00ffffff)
        }

        /**
         * 此方法同上，只不过参数是透明度变成了Int值
         */
        @JvmStatic
        fun getColorWithAlphaInt(@ColorInt color: Int, @IntRange(from = 0, to = 255) alpha: Int): Int {
            // An out-of-range alpha is clamped, so 300 acts as 255.
            return ((Math.min(255, Math.max(0, alpha)) shl 24) + (color and 0x00ffffff))
        }

    }

    fun @receiver:ColorInt Int.getWithAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        return getColorWithAlpha(this, alpha)
    }

    fun @receiver:ColorInt Int.getWithAlphaInt(@IntRange(from = 0, to = 255) alpha: Int): Int {
        return getColorWithAlphaInt(this, alpha)
    }

}
