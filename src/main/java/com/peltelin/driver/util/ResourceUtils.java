package com.peltelin.driver.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * ResourceUtils provides convenience methods for accessing Android resources.
 */
public class ResourceUtils {

    /**
     * Returns the color associated with the given resource ID on the specified context.
     *
     * @param context Context to use to extract the color from.
     * @param resId ID of the color resource.
     * @return The color value.
     */
    public static int getColor(Context context, int resId) {
        // Uses the theme-less Resources overload, so theme-dependent colors resolve without the
        // context's theme.
        return context.getResources().getColor(resId);
    }

    /**
     * Returns the ColorStateList associated with the given resource ID on the specified context.
     *
     * @param context Context to use to extract the ColorStateList from.
     * @param resId ID of the ColorStateList resource.
     * @return The ColorStateList.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        // Same as getColor: resolved through Resources without a theme.
        return context.getResources().getColorStateList(resId);
    }

    /**
     * Returns the string associated with the given resource ID on the specified context.
     *
     * @param context Context to use to extract the string from.
     * @param resId ID of the string resource.
     * @return The string value.
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Returns a formatted string associated with the given resource ID on the specified context,
     * with the provided format arguments.
     *
     * @param context Context to use to extract the string from.
     * @param resId ID of the string resource.
     * @param first First format argument.
     * @param second Second format argument.
     * @return The formatted string value.
     */
    public static String getFormattedString(Context context, int resId, int first, int second) {
        // Both ints are passed as format arguments, so the resource must declare two integer
        // placeholders.
        return context.getResources().getString(resId, first, second);
    }

    /**
     * Returns a formatted string associated with the given resource ID on the specified context,
     * with the provided String format argument.
     *
     * @param context Context to use to extract the string from.
     * @param resId ID of the string resource.
     * @param formatArg String format argument.
     * @return The formatted string value.
     */
    public static String getFormattedString(Context context, int resId, String formatArg) {
        // The resource must declare one string placeholder.
        return context.getResources().getString(resId, formatArg);
    }

    /**
     * Returns the string array associated with the given resource ID on the specified context.
     *
     * @param context Context to use to extract the string array from.
     * @param resId ID of the string array resource.
     * @return The String array.
     */
    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    /**
     * Returns the drawable associated with the given resource ID on the specified context.
     *
     * @param context Context to use to extract the drawable from.
     * @param resId ID of the drawable resource.
     * @return The drawable.
     */
    public static Drawable getDrawable(Context context, int resId) {
        // Theme-less Resources overload; themed attributes inside the drawable are not resolved
        // against the context's theme.
        return context.getResources().getDrawable(resId);
    }

    /**
     * Returns the dimension value associated with the given resource ID on
     * the specified context as a Float.
     *
     * @param context Context to use to extract the dimension from.
     * @param resId ID of the dimension resource.
     * @return The dimension as a Float.
     */
    public static float getDimension(Context context, int resId) {
        // Returns the raw scaled value without rounding, unlike the pixel-size getters below.
        return context.getResources().getDimension(resId);
    }

    /**
     * Returns the DisplayMetrics for the resources associated with the specified context.
     *
     * @param context Context to use to extract the display metrics from.
     * @return DisplayMetrics for the App's resources.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Returns the dimension value associated with the given resource ID
     * on the specified context as an Int.
     *
     * @param context Context to use to extract the dimension from.
     * @param resId ID of the dimension resource.
     * @return The dimension as an Int.
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        // Rounds to a whole pixel count.
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Returns the dimension pixel size associated with the given resource ID
     * on the specified context.
     *
     * @param context Context to use to extract the dimension from.
     * @param resId ID of the dimension resource.
     * @return The dimension as an Int.
     */
    public static int getPixelSize(Context context, int resId) {
        // Identical to getDimensionPixelSize.
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Returns the Int value associated with the given resource ID on the specified context.
     *
     * @param context Context to use to extract the Int from.
     * @param resId ID of the Int resource.
     * @return The Int.
     */
    public static int getInteger(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }

    /**
     * Returns the XmlResourceParser associated with the given resource ID on the specified context.
     *
     * @param context Context to use to extract the XML from.
     * @param resId ID of the XML resource.
     * @return The XmlResourceParser object of the resource.
     */
    public static XmlResourceParser getXml(Context context, int resId) {
        return context.getResources().getXml(resId);
    }

    /**
     * Returns the Configuration object associated with the specified context's resources.
     *
     * @param context Context to use to extract the configuration from.
     * @return configuration object of resource.
     */
    public static Configuration getConfiguration(Context context) {
        // The returned Configuration belongs to the Resources object, so edits to it reach
        // resetFontScale-style updates.
        return context.getResources().getConfiguration();
    }

    /**
     * Returns the int array associated with the given resource ID on the specified context.
     *
     * @param context Context to use to extract the int array from.
     * @param resId ID of the int array resource.
     * @return The int array.
     */
    public static int[] getIntArray(Context context, int resId) {
        return context.getResources().getIntArray(resId);
    }
}
