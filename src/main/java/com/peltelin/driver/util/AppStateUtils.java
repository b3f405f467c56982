package com.peltelin.driver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.business.api.ApiLogger;

import java.util.Iterator;
import java.util.List;

public final class AppStateUtils {

    private AppStateUtils() {
        // Utility class — not instantiable
    }

    /**
     * Returns true if the specified activity class is the top activity of the current task.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isActivityVisible(@androidx.annotation.NonNull String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager)
                DriverApplication.getInstance().getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
        String calssName = null;
        try {
                if (am != null) {
                    List<ActivityManager.RunningTaskInfo> tasks =
                            am.getRunningTasks(1);
                    ActivityManager.RunningTaskInfo cinfo = tasks.get(0);
                    calssName = cinfo.topActivity.getClassName();
                }

            // Also false when am is null, since calssName stays null.
            return className.equals(calssName);
        } catch (Exception e) {
            ApiLogger.getInstance().error("isActivityVisible exception");
            return false;
        }
    }

    /**
     * Checks if the app is currently in the foreground.
     * Returns true if any running process belongs to this package and has
     * IMPORTANCE_FOREGROUND level.
     */
    public static boolean isAppForeground() {
        Context context = DriverApplication.getInstance().getApplicationContext();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> procInfos =
                    am.getRunningAppProcesses();
            if (procInfos == null) {
                return false;
            }
            String packageName = context.getPackageName();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator =
                    procInfos.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == 100) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Checks if an Activity is not in a valid state (finishing or destroyed).
     * Combines: Activity.isFinishing() || (Build.VERSION.SDK_INT >= JELLY_BEAN_MR1 && Activity.isDestroyed())
     */
    public static boolean isActivityInvalid(Activity activity) {
        // isDestroyed exists only from API 17, hence the version guard; a null activity counts as
        // invalid.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed());
    }

    /**
     * Resets the font scale of a Resources object to 1.0 (normal).
     * Useful for preventing system font scaling from affecting the app UI.
     */
    public static Resources resetFontScale(Resources resources) {
        if (resources != null) {
            try {
                Configuration config = resources.getConfiguration();
                // Skips the update when the scale is already 1.0, avoiding needless
                // updateConfiguration calls. The same object is always returned, and exceptions
                // leave it as is.
                if (config != null && config.fontScale != 1.0f) {
                    config.fontScale = 1.0f;
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return resources;
    }
}
