// Stand-in for the closed map key-report SDK's helpers: the report time and the icon of a kind of
// road event (one plain icon a theme here).
package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.R;

public final class CommonUtil {

    private CommonUtil() {
    }

    /** Now, in seconds. */
    public static long getTime() {
        return System.currentTimeMillis() / 1000L;
    }

    public static int getIconRes(boolean isNightMode, String type) {
        return isNightMode ? R.drawable.driver_report_verify_icon_night : R.drawable.driver_report_verify_icon;
    }
}
