/*
 * Reads resources through GlobalContext's application, so no caller needs a Context, and converts
 * dp to pixels with its display metrics. gradient turns a mixed list of colour ints and colour
 * texts into a GradientDrawable fill with per-corner radii, using toColor for each entry. The
 * top-level functions and extensions after the object forward to it unchanged.
 */
package com.didi.sdk.foundation.tools

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * The app's resources, read through the application: strings, dimensions, colours, layouts,
 * dp to px, and gradient backgrounds.
 */
object ResourceUtils {

    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any?): String {
        val resources = GlobalContext.context.resources
        // Without arguments the plain lookup is used, so a literal '%' in the string is not read
        // as a format specifier.
        return if (formatArgs.isEmpty()) resources.getString(resId) else resources.getString(resId, *formatArgs)
    }

    /** A text that is either a string resource id or the text itself; null stays null. */
    @JvmStatic
    fun resolve(text: Any?): String? {
        // Any Int is taken as a resource id: resolve(R.string.cancel) looks the string up, while
        // resolve("abc") gives "abc" and resolve(2.5) gives "2.5".
        return when (text) {
            null -> null
            is Int -> getString(text)
            else -> text.toString()
        }
    }

    @JvmStatic
    fun getDimensionPixelSize(resId: Int): Int = GlobalContext.context.resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun getDimension(resId: Int): Float = GlobalContext.context.resources.getDimension(resId)

    @JvmStatic
    @ColorInt
    fun getColor(resId: Int): Int = ContextCompat.getColor(GlobalContext.context, resId)

    /** Parses a colour such as "#FF7F41"; an empty or bad value gives the colour resource. */
    @JvmStatic
    @ColorInt
    fun parseColor(color: String?, defaultColorRes: Int): Int {
        // Null and blank texts skip parsing. Other texts are trimmed, so " #FF7F41 " parses while
        // "#FF7F4" throws and falls through to the resource colour.
        if (!color.isNullOrBlank()) {
            try {
                return Color.parseColor(color.trim())
            } catch (e: IllegalArgumentException) {
                // falls back to the default colour
            }
        }
        return getColor(defaultColorRes)
    }

    /** Inflates the layout without a parent. */
    @JvmStatic
    fun inflate(layoutId: Int): View = LayoutInflater.from(GlobalContext.context).inflate(layoutId, null)

    /**
     * Truncates toward zero: 1.5 dp at density 2.75 is 4.125 px and gives 4.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = dpToPxFloat(dp).toInt()

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, GlobalContext.context.resources.displayMetrics)

    /**
     * Fills the drawable with a gradient of the colours (colour ints or texts such as "#FF7F41";
     * a bad text counts as transparent). The radii go clockwise from the top left corner; corners
     * not given stay square (two radii round the top only).
     */
    @JvmStatic
    fun gradient(
        drawable: GradientDrawable,
        colors: List<Any?>,
        orientation: GradientDrawable.Orientation,
        vararg radii: Float
    ): GradientDrawable {
        val colorInts = colors.map { toColor(it) }
        drawable.orientation = orientation
        // One colour becomes a solid fill; two or more are set as the gradient's colours in list
        // order.
        if (colorInts.size == 1) {
            drawable.setColor(colorInts[0])
        } else {
            drawable.colors = colorInts.toIntArray()
        }
        // Eight values, an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. Radii 8f, 8f give [8,8,8,8,0,0,0,0], and radii past the
        // fourth are ignored.
        val corners = FloatArray(8)
        radii.take(4).forEachIndexed { i, r ->
            corners[i * 2] = r
            corners[i * 2 + 1] = r
        }
        drawable.cornerRadii = corners
        return drawable
    }

    /**
     * Ints pass through as colours; texts that Color.parseColor rejects, and values of any other
     * type, become transparent.
     */
    private fun toColor(color: Any?): Int = when (color) {
        is Int -> color
        is String -> try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }
        else -> Color.TRANSPARENT
    }
}

/**
 * Top-level and extension forms of the calls above, so Kotlin code can write 16.dpToPx() or
 * resId.toResString().
 */
fun getString(resId: Int, vararg formatArgs: Any?): String = ResourceUtils.getString(resId, *formatArgs)

fun getDimensionPixel(resId: Int): Int = ResourceUtils.getDimensionPixelSize(resId)

fun Int.toResString(): String = ResourceUtils.getString(this)

fun Number.dpToPx(): Int = ResourceUtils.dpToPx(toFloat())

fun Number.dpToPxFloat(): Float = ResourceUtils.dpToPxFloat(toFloat())

fun parseColor(color: String?, defaultColorRes: Int): Int = ResourceUtils.parseColor(color, defaultColorRes)

fun GradientDrawable.withGradient(
    colors: List<Any?>,
    orientation: GradientDrawable.Orientation,
    vararg radii: Float
): GradientDrawable = ResourceUtils.gradient(this, colors, orientation, *radii)

/** Shows the text and runs [onText]; with no text runs [orElse] instead. */
fun TextView.setTextOrElse(text: CharSequence?, onText: () -> Unit, orElse: () -> Unit) {
    // A null or empty text leaves the view's current text untouched.
    if (text.isNullOrEmpty()) {
        orElse()
    } else {
        this.text = text
        onText()
    }
}
