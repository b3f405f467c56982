/*
 * Changes an activity's status bar through window flags and the decor view's system UI visibility
 * bits: its colour, whether content lays out under it, and whether its icons are dark.
 * setStatusBarDark calls setTransparent, which calls setStatusBarColor, so each call first resets
 * the colour and the layout bits. The height helpers read the platform's status_bar_height
 * dimension. Padded views and placeholder views use it to keep content out from under a
 * transparent bar.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: colour, dark or light icons, drawing behind the bar, and its height.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Dark status bar icons need Android M. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Lets the content draw behind a transparent status bar. */
    public static void setTransparent(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT, true);
    }

    /**
     * Colours the status bar; with immersive the content also draws behind it, otherwise it
     * starts below it.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean immersive) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds and must not be translucent, otherwise
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // The current bits are read and edited one mask at a time, so unrelated bits survive, such
        // as the light-icon bit set by setStatusBarDark.
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Draws behind a transparent status bar, with dark icons when dark is true. */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        // The colour and layout bits are set first, and then the light-icon bit is toggled on
        // freshly read flags, so the second update keeps the first. Below M the bar still turns
        // transparent, but the icon colour is left as it was.
        setTransparent(activity);
        if (!isSupported()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the android package. If the platform has no such
        // resource, the id is 0 and the height reported is 0, so padding and placeholders add
        // nothing.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Moves the view's content below the status bar. */
    public static void addStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        // The bar height is added to the existing top padding rather than replacing it, so calling
        // this twice on one view pads it by two bar heights.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Makes the placeholder view exactly as tall as the status bar. */
    public static void setupStatusBar(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = getStatusBarHeight(view.getContext());
        // A view without layout params, such as one not yet added to a parent, gets plain params
        // with match-parent width and the bar height.
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
