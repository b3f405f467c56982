/*
 * Grows a URL string by appending key=value query parameters in call order; each append changes
 * the one stored string and returns the same builder for chaining. A pair is skipped when its key
 * or value is empty, and the separator depends on what the string already ends with or contains.
 */
package com.peltelin.driver.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
    private String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    public UrlBuilder append(String key, String value) {
        return append(key, value, false);
    }

    public UrlBuilder append(String key, String value, boolean needEncode) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }
        appendSeparator();
        appendQueryPair(key, value, needEncode);
        return this;
    }

    public String getUrl() {
        return this.url;
    }

    private void appendSeparator() {
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        if (this.url.endsWith("?") || this.url.endsWith("&")) {
        } else if (this.url.contains("?")) {
            this.url += "&";
        } else {
            this.url += "?";
        }
    }

    private void appendQueryPair(String key, String value, boolean needEncode) {
        this.url = this.url.concat(key).concat("=");
        if (needEncode) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                value = URLEncoder.encode(value);
            }
            if (!TextUtils.isEmpty(value)) {
                // URLEncoder writes a space as + and a literal + as %2B, so any + left stands for
                // a space; swapping it for %20 turns a b+c into a%20b%2Bc.
                value = value.replaceAll("\\+", "%20");
            }
            this.url += value;
            return;
        }
        this.url += value;
    }

    private static String getLastQuerySegment(String url) {
        String trim = url.trim();
        String[] split = trim.split("[?]");
        String param = null;
        if (trim.length() > 1 && split.length > 1) {
            for (int i = 1; i < split.length; i++) {
                param = split[i];
            }
        }
        return param;
    }
}
