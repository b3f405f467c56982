/*
 * Declares, for each of several screens (launcher, start, main, order serving, trip end, hot map),
 * how to get its activity class, an intent for it and whether a given activity is that screen. It
 * also declares checks that sort activities into groups, and hooks for logout and state detection.
 * It holds no logic; callers look up an implementation through the ServiceLoader registry, as
 * ActivityService and BusinessBubbleManager do.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Names the app's screens for the modules that open or recognise them.
 */
public interface ActivityProvider {

    Intent getLauncherIntentBare(Context context);

    Class<? extends Activity> getLauncherClass();

    boolean isLauncherActivity(Activity activity);

    boolean canHandleUri(Context context, Uri uri);

    Intent getStartIntent(Context context);

    Class<? extends Activity> getStartClass();

    boolean isStartActivity(Activity activity);

    Intent getMainIntentBare(Context context);

    Class<? extends Activity> getMainClass();

    boolean isMainActivity(Activity activity);

    FragmentActivity getRawActivity();

    /**
     * Takes the order id and extra bundle the serving screen is opened with; how they go into the
     * intent is up to the implementation.
     */
    Intent getOrderServingIntent(Context context, String orderId, Bundle extras);

    Intent getOrderServingIntentBare(Context context);

    Class<? extends Activity> getOrderServingClass();

    boolean isOrderServingActivity(Activity activity);

    FragmentActivity getSecondaryRawActivity();

    Intent getTripEndIntent(Context context, int scene, String orderId);

    Intent getTripEndIntentBare(Context context);

    Class<? extends Activity> getTripEndClass();

    boolean isTripEndActivity(Activity activity);

    Class<? extends Activity> getHotMapClass();

    boolean isRawFlagged(Activity activity);

    boolean isStateDetectActivity(Activity activity);

    void launchStateDetect(Context context);

    boolean isHybridActivity(Activity activity);

    boolean isSplashActivity(Activity activity);

    boolean isBaseRawActivity(Activity activity);

    boolean isExcludedActivity(Activity activity);

    void onLogout(Context context);

    boolean isIgnoredActivity(Activity activity);
}
