/*
 * Maps the SDK's abstract pages (launcher, start, main, order serving, trip end, hot map, state
 * detection) to this app's concrete Activity classes through the ActivityProvider interface. For
 * most pages it offers an Intent builder, the class, and a type check, so SDK code can launch and
 * recognise pages without depending on them. Builders that carry data put the order id under
 * "params_oid". They add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Raw-activity
 * lookups and serving-page detection go through BaseRawActivity.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityProvider;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.map.HotMapActivity;
import com.didichuxing.foundation.instancefactory.annotation.Instance;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.sdk.LauncherActivity;
import com.peltelin.driver.splash.SplashActivity;

/**
 * Activity 跳转提供者。
 */
@Instance(ActivityProvider.class)
public class DriverActivityProvider implements ActivityProvider {

    @Override
    @NonNull
    public Intent getLauncherIntentBare(@NonNull Context context) {
        // This bare variant sets no action, category, extras or flags. A caller starting it from a
        // non-Activity context must add FLAG_ACTIVITY_NEW_TASK itself.
        Intent intent = new Intent(context, LauncherActivity.class);
        return intent;
    }

    @Override
    @NonNull
    public Class<? extends Activity> getLauncherClass() {
        return LauncherActivity.class;
    }

    @Override
    public boolean isLauncherActivity(Activity activity) {
        return activity instanceof LauncherActivity;
    }

    @Override
    public boolean canHandleUri(@NonNull Context context, @Nullable Uri uri) {
        return LauncherActivity.shouldHandleUri(context, uri);
    }

    @Override
    @NonNull
    public Intent getStartIntent(@NonNull Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        // ACTION_MAIN with CATEGORY_LAUNCHER makes this intent match the one the home-screen
        // launcher sends for the app's entry point.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Android requires a new task when an Activity is started from a non-Activity context such
        // as the application or a service. An Activity context needs no flag, so the new page
        // stays in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    @NonNull
    public Class<? extends Activity> getStartClass() {
        return StartActivity.class;
    }

    @Override
    public boolean isStartActivity(Activity activity) {
        return activity instanceof StartActivity;
    }

    @Override
    @NonNull
    public Intent getMainIntentBare(@NonNull Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    @NonNull
    public Class<? extends Activity> getMainClass() {
        return MainActivity.class;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    @Override
    @Nullable
    public FragmentActivity getRawActivity() {
        return BaseRawActivity.getRawActivity();
    }

    @Override
    @NonNull
    public Intent getOrderServingIntent(@NonNull Context context, @NonNull String orderId, @Nullable Bundle extras) {
        Intent intent = new Intent(context, OrderServingActivity.class);
        // The order id is written before the extras are merged. putExtras copies every entry over
        // the existing ones, so a "params_oid" key inside extras replaces the orderId argument.
        intent.putExtra("params_oid", orderId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    @NonNull
    public Intent getOrderServingIntentBare(@NonNull Context context) {
        return new Intent(context, OrderServingActivity.class);
    }

    @Override
    @NonNull
    public Class<? extends Activity> getOrderServingClass() {
        return OrderServingActivity.class;
    }

    @Override
    public boolean isOrderServingActivity(Activity activity) {
        // Checks page state instead of the class. Any BaseRawActivity that reports a serving page
        // or is raw-flagged counts. An activity that is not a BaseRawActivity never matches,
        // unlike the instanceof checks used for the other pages.
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity base = (BaseRawActivity) activity;
            return base.isServingPage() || base.isRawFlagged();
        }
        return false;
    }

    @Override
    @Nullable
    public FragmentActivity getSecondaryRawActivity() {
        return BaseRawActivity.getSecondaryRawActivity();
    }

    @Override
    @NonNull
    public Intent getTripEndIntent(@NonNull Context context, int scene, @NonNull String orderId) {
        Intent intent = new Intent(context, TripEndActivity.class);
        // The receiving page reads scene and order id back under "params_scene" and "params_oid",
        // so these key names must match on both sides.
        intent.putExtra("params_scene", scene);
        intent.putExtra("params_oid", orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public Intent getTripEndIntentBare(@NonNull Context context) {
        return new Intent(context, TripEndActivity.class);
    }

    @Override
    @NonNull
    public Class<? extends Activity> getTripEndClass() {
        return TripEndActivity.class;
    }

    @Override
    public boolean isTripEndActivity(Activity activity) {
        return activity instanceof TripEndActivity;
    }

    @Override
    @Nullable
    public Class<? extends Activity> getHotMapClass() {
        return HotMapActivity.class;
    }

    @Override
    public boolean isRawFlagged(Activity activity) {
        // The && runs the cast only when the activity is a BaseRawActivity. A null activity gives
        // false because instanceof is false for null.
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).isRawFlagged();
    }

    @Override
    public boolean isStateDetectActivity(Activity activity) {
        return activity instanceof StateDetectActivity;
    }

    @Override
    public void launchStateDetect(Context context) {
        StateDetectActivity.start(context);
    }

    @Override
    public boolean isHybridActivity(Activity activity) {
        return activity instanceof HybridActivity;
    }

    @Override
    public boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashActivity;
    }

    @Override
    public boolean isBaseRawActivity(Activity activity) {
        return activity instanceof BaseRawActivity;
    }

    /**
     * Returns false for every activity, as isIgnoredActivity does below, and onLogout takes no
     * action.
     */
    @Override
    public boolean isExcludedActivity(Activity activity) {
        return false;
    }

    @Override
    public void onLogout(@Nullable Context context) {
    }

    @Override
    public boolean isIgnoredActivity(Activity activity) {
        return false;
    }
}
