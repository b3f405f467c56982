/*
 * Produces display text for search results. It can remove a trailing city suffix from a city name,
 * and it can build SpannableStrings that color every match of one or more regular expressions.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sdk.address.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtil {

    /**
     * Uses the same rule as CommonUtil.trimCityName: the final character is dropped only when it
     * equals the poi_one_address_city resource and the name has at least three characters.
     */
    public static String trimCityName(Context context, CharSequence cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        CharSequence suffix = cityName.subSequence(cityName.length() - 1, cityName.length());
        if (context.getResources().getString(R.string.poi_one_address_city).equals(suffix)) {
            if (cityName.length() > 2) {
                return cityName.subSequence(0, cityName.length() - 1).toString();
            } else {
                return cityName.toString();
            }
        } else {
            return cityName.toString();
        }
    }

    /**
     * Every match gets its own ForegroundColorSpan, and SPAN_EXCLUSIVE_EXCLUSIVE stops the color
     * from spreading to text later inserted at a match's edges. The regex is compiled on each
     * call. A call with a single pattern binds to this overload rather than to the varargs one.
     */
    public static SpannableString highlight(int color, String value, String regex) {
        SpannableString spannable;
        spannable = new SpannableString(value);
        Pattern highlightPattern = Pattern.compile(regex);
        Matcher highlightMatcher = highlightPattern.matcher(spannable);
        while (highlightMatcher.find()) {
            final int start = highlightMatcher.start();
            final int end = highlightMatcher.end();
            spannable.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableString highlight(int color, String value, String... regexArr) {
        SpannableString spannable;
        spannable = new SpannableString(value);
        // Patterns are applied in order over the same text, so overlapping matches carry several
        // spans of the same color.
        for (int i = 0; i < regexArr.length; i++) {
            Pattern highlightPattern = Pattern.compile(regexArr[i]);
            Matcher highlightMatcher = highlightPattern.matcher(spannable);
            while (highlightMatcher.find()) {
                final int start = highlightMatcher.start();
                final int end = highlightMatcher.end();
                spannable.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
