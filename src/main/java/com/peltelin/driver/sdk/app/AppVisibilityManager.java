/*
 * Singleton that judges whether an activity can still be seen, and builds intents for the main,
 * trip-end and serving pages. The intents come from the ActivityProvider that ServiceLoader finds
 * on each call.
 */
package com.peltelin.driver.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ActivityProvider;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Tells which of the app's pages can be seen, and names its main pages through the registered
 * {@link ActivityProvider}. Without a provider the intents name no page.
 */
public final class AppVisibilityManager {

    private static final AppVisibilityManager INSTANCE = new AppVisibilityManager();

    public static AppVisibilityManager getInstance() {
        return INSTANCE;
    }

    /**
     * A page that is finishing or destroyed can no longer be seen.
     */
    public boolean isActivityHidden(Activity activity) {
        // Finishing is checked first, so a page that is already finishing counts as hidden even
        // before it is destroyed.
        return activity.isFinishing() || activity.isDestroyed();
    }

    public Intent getMainIntent(Context context) {
        ActivityProvider provider = provider();
        // With no provider, the result is a new empty Intent, never null.
        return provider != null ? provider.getMainIntentBare(context) : new Intent();
    }

    public Intent getTripEndIntent(Context context) {
        ActivityProvider provider = provider();
        return provider != null ? provider.getTripEndIntentBare(context) : new Intent();
    }

    public Intent getOrderServingIntent(Context context) {
        ActivityProvider provider = provider();
        return provider != null ? provider.getOrderServingIntentBare(context) : new Intent();
    }

    private static ActivityProvider provider() {
        // Looked up anew on each call; nothing is cached here.
        return ServiceLoader.load(ActivityProvider.class).get();
    }
}
