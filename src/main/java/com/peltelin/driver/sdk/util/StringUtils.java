/*
 * Static text helpers that treat null, blank text and the literal text "null" alike as empty, so
 * text from the server or resources can be shown without null checks.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;

/**
 * Text helpers shared by the app.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, empty or blank text and for the text "null". */
    public static boolean isEmpty(CharSequence text) {
        // The match is exact: "null" counts as empty, but "Null" or " null " does not.
        if (text == null || "null".contentEquals(text)) {
            return true;
        }
        // Any non-whitespace character ends the scan; for example, " \t" gives true and " a" gives
        // false. An empty text skips the loop and gives true.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The string resource, formatted with the arguments; empty when the context is null. */
    public static String getString(Context context, int resId, Object... formatArgs) {
        if (context == null) {
            return "";
        }
        // Without arguments the plain getString is used, so the text is returned without any
        // format processing.
        return formatArgs == null || formatArgs.length == 0
                ? context.getString(resId) : context.getString(resId, formatArgs);
    }

    /**
     * The text as shown on screen with its {…} parts in the app's highlight colour (and bold when
     * asked); an empty text gives an empty one.
     */
    public static CharSequence formatText(String text, boolean bold) {
        if (isEmpty(text)) {
            return "";
        }
        return com.didi.sdk.tools.utils.TextUtil.getHtmlFormat(text,
                com.didi.sdk.business.api.AppInfoService.getInstance().getHighlightColor(), bold);
    }

    /** The text as shown on screen: empty for an empty text, otherwise trimmed. */
    public static String toDisplayText(String text) {
        // For example, "  Hi " gives "Hi" and "null" gives an empty text.
        return isEmpty(text) ? "" : text.trim();
    }
}
