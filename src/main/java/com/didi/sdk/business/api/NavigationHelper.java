/*
 * navigateHome asks the registry for the ActivityProvider on each call, takes its main intent, and
 * starts it from the app context with flags that bring an existing main screen to the top.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

/**
 * Moves between the app's main screens, through the screens the registry's {@link ActivityProvider}
 * names.
 */
public final class NavigationHelper {

    private static final NavigationHelper INSTANCE = new NavigationHelper();

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    /** Back to the main page, closing the pages above it. */
    public void navigateHome() {
        Context context = ContextProviderService.getInstance().getContext();
        // The provider is looked up on every call, not cached, and a null provider or context
        // makes the call do nothing.
        ActivityProvider provider = ServiceLoader.load(ActivityProvider.class).get();
        if (context == null || provider == null) {
            return;
        }
        // CLEAR_TOP closes the activities above an existing main screen, and SINGLE_TOP then
        // reuses that screen instead of creating a new one. NEW_TASK allows the start from a
        // non-activity context.
        Intent intent = provider.getMainIntentBare(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
