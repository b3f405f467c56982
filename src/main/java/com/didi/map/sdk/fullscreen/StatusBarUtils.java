/*
 * Configures an activity's status bar, either transparent with content drawn beneath it or white
 * with dark icons, and gives the bar height and dp-to-pixel conversion. The public setters return
 * early below API 19 or with a null activity or window. They branch on API 23 to choose between a
 * transparent bar color with layout flags and the older translucent-status flag. applyUiFlags
 * merges light-icon and layout bits into the decor view's existing visibility, on API 23 and above
 * only. The status bar height is cached in a static field after the first successful lookup.
 */
package com.didi.map.sdk.fullscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * StatusBarUtils
 */
public final class StatusBarUtils {

    /**
     * Zero means not yet looked up or not found; the field is public and mutable, so writes
     * elsewhere change what getStatusBarHeight returns.
     */
    public static int cachedStatusBarHeight;

    private StatusBarUtils() {

    }

    /**
     * Uses fullscreen false, which gives dark status bar icons on API 23 and above.
     */
    public static void setTransparentStatusBar(Activity activity) {
        setTransparentStatusBar(activity, false);
    }

    /**
     * With fullscreen true the light-status-bar flag is cleared, so the icons stay light over the
     * content.
     */
    public static void setTransparentStatusBar(Activity activity, boolean fullscreen) {
        if (activity == null || !isSupported()) {
            return;
        }
        applyTransparentStatusBar(activity, fullscreen);
    }

    /**
     * On API 23 and above this paints the bar white and sets the light flag so the icons turn
     * dark; on API 19 to 22 neither step changes the window.
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity == null || !isSupported()) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        applyUiFlags(window.getDecorView(), false, false);
    }

    /**
     * @param activity   activity
     * @param fullscreen fullscreen
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void applyTransparentStatusBar(Activity activity, boolean fullscreen) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Replaces every existing system UI flag with these two; applyUiFlags then adds to
            // this fresh set.
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 to 22 get a see-through bar from the translucent-status flag instead of a
            // color.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must run after the visibility set above, so its bits are merged on top rather than
        // overwritten.
        applyUiFlags(window.getDecorView(), fullscreen, true);
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private static void applyUiFlags(View decorView, boolean fullscreen, boolean statusBarTransparent) {
        if (decorView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Starts from the current bits so unrelated flags survive.
            int flags = decorView.getSystemUiVisibility();
            if (statusBarTransparent) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if (fullscreen) {
                // Example: flags 0x2000|0x400 with fullscreen true clear 0x2000 (LIGHT_STATUS_BAR)
                // and leave 0x400.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Looks up the framework status_bar_height dimen by name. A missing resource returns 0 and
     * leaves the cache unset, so the lookup repeats on the next call.
     */
    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return cachedStatusBarHeight;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }
}
