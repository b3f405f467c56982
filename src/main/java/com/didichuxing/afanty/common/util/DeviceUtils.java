/*
 * Small static helpers for the feedback code: reading the platform API level, rounding and
 * formatting byte counts for display, showing a short toast, and checking whether a URL or a
 * WebView's current URL has a host on a fixed domain list. isTrustedWebView hands the loaded URL
 * to isTrustedUrl, which compares the parsed host against every entry that getDomainWhitelist
 * returns. The static domainWhitelist field is refilled with a new list on each getDomainWhitelist
 * call, so no list is kept between checks.
 */
package com.didichuxing.afanty.common.util;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    /**
     * Holds only the list most recently built by getDomainWhitelist; nothing else reads this
     * field.
     */
    private static List<String> domainWhitelist;

    /**
     * 获取系统版本号的整型值，如API level 19
     */
    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Rounds half up to exactly two decimals and returns the result without exponent notation; for
     * example 1.5 gives "1.50" and 2.345 gives "2.35".
     */
    public static String formatDecimal(double value) {
        // Going through the string form builds the BigDecimal from the double's shortest decimal
        // text rather than its exact binary value, so 2.345 rounds up instead of down.
        BigDecimal bigDecimal = new BigDecimal(value + "");
        BigDecimal result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.toPlainString();
    }

    /**
     * Chooses the largest of B, KB, MB or GB that keeps the value at 1 or more, with 1024 as the
     * step; for example 500 gives "500B", 1536 gives "1.50KB" and 3221225472 gives "3.00GB".
     * Values of 1024 GB or more stay in GB, and negative sizes always take the "B" branch.
     */
    public static String formatSize(long size) {
        // Converting to double lets the divisions keep their fractions instead of truncating as
        // long division would.
        double scale = size * 1.0;
        if (scale / 1024 < 1) {
            return size + "B";
        }

        if (scale / 1024 / 1024 < 1) {
            return String.format("%sKB", formatDecimal(scale / 1024));
        }

        if (scale / 1024 / 1024 / 1024 < 1) {
            return String.format("%sMB", formatDecimal(scale / 1024 / 1024));
        }

        return String.format("%sGB", formatDecimal(scale / 1024 / 1024 / 1024));
    }

    /**
     * The toast is shown with the application object from SwarmUtil.getApplication rather than
     * with an Activity.
     */
    public static void showToast(String content) {
        Toast.makeText(SwarmUtil.getApplication(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * WebView地址验证
     */
    public static boolean isTrustedWebView(WebView webView) {
        // getUrl is the URL currently loaded, after any redirects. A null WebView or URL
        // returns false.
        if (webView != null) {
            String url = webView.getUrl();
            Logger.info("validateUrl:" + url);
            if (isTrustedUrl(url)) {
                Logger.info("validateUrl:true");
                return true;
            }
        }
        Logger.info("validateUrl:false");
        return false;
    }


    /**
     * Url验证规则-host白名单
     */
    private static List<String> getDomainWhitelist() {
        domainWhitelist = new ArrayList<>();

        domainWhitelist.add("autoforum.example");
        domainWhitelist.add("cmbchina.com");
        domainWhitelist.add("shared.bikes.example");
        domainWhitelist.add("shortlink.example");
        domainWhitelist.add("mealdelivery.example");
        domainWhitelist.add("rideapp.example");
        domainWhitelist.add("carpool.example");
        domainWhitelist.add("travelhub.example");
        domainWhitelist.add("globalrides.example");
        domainWhitelist.add("developerportal.example");
        domainWhitelist.add("fintech.example");
        domainWhitelist.add("autoservice.example");
        domainWhitelist.add("commerce.example");
        domainWhitelist.add("assetcdn.example");
        domainWhitelist.add("cabhailing.example");
        domainWhitelist.add("cdn.hailing.example");
        domainWhitelist.add("tollpass.example");
        domainWhitelist.add("graph.qq.com");
        domainWhitelist.add("helpdesk.techco.example");
        domainWhitelist.add("quickcab.example");
        domainWhitelist.add("joint.bikes.example");
        domainWhitelist.add("joint.bikes.example");
        domainWhitelist.add("test.bikes.example");
        domainWhitelist.add("render-pre.alipay.com");
        domainWhitelist.add("render.alipay.com");
        domainWhitelist.add("research.example");
        domainWhitelist.add("s.rideapp.example");
        domainWhitelist.add("preview.techco.example");
        domainWhitelist.add("hailing.example");
        domainWhitelist.add("paygateway.example");
        domainWhitelist.add("carcare.example");
        domainWhitelist.add("techco.example");
        domainWhitelist.add("infosite.example");
        domainWhitelist.add("shuttlebus.example");
        domainWhitelist.add("insurance.example");
        domainWhitelist.add("zmxy.com.cn");

        return domainWhitelist;
    }

    /**
     * Returns true only if the URL's host equals a listed domain or ends with "." plus that
     * domain, ignoring case, so "a.b.example" matches "b.example" but "xb.example" does not. A
     * null URL, a URL that does not parse, or one with no host gives false.
     */
    public static boolean isTrustedUrl(String urlString) {
        // The URL is parsed again for each list entry; any parse failure or empty host returns
        // false on the first pass, before a second entry is tried.
        for (String ipString : getDomainWhitelist()) {
            try {
                String url = urlString;
                java.net.URI uri = new java.net.URI(url);

                if (uri.getScheme() == null) {
                    url = "http://" + url;
                    uri = new java.net.URI(url);
                }

                String host = uri.getHost();

                if (TextUtils.isEmpty(host)) {
                    return false;
                }

                host = host.toLowerCase();
                String ipStringLowerCase = ipString.toLowerCase();
                if (host.endsWith("." + ipStringLowerCase) || host.equals(ipStringLowerCase)) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
