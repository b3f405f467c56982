/*
 * Splits text into two display parts, either around a brace pair or after the first two
 * characters.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class TextSplitUtils {

    private TextSplitUtils() {
    }

    /**
     * 拆分文案，支持方式："前缀{内容}"、或者不带大括号的文案
     * 带大括号时 index=0 为大括号前的文本，index=1 为大括号内的文本；
     * 不带大括号时 index=0 为前两个字符，index=1 为其余部分
     *
     * @param src 待拆分的文案
     * @return 拆分结果，文案为空时返回 null
     */
    @Nullable
    public static String[] split(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        String[] texts = new String[2];

        int left = src.indexOf("{");
        int right = src.indexOf("}");
        // Only the first '{' and the first '}' count, so "ab}{c}" has left 3 and right 2 and takes
        // the two-character split, giving "ab" and "}{c}".
        if (left == -1 || right == -1 || left >= right) {
            // 没有大括号的情况
            try {
                texts[0] = src.substring(0, 2);
                texts[1] = src.substring(2);
            } catch (Exception e) {
                texts[0] = src;
                texts[1] = null;
            }
        } else {
            // 包含大括号的情况
            texts[0] = src.substring(0, left);
            // Text after the '}' is dropped, so "Fee{12}yuan" gives {"Fee", "12"}.
            texts[1] = src.substring(left + 1, right);
        }
        return texts;
    }
}
