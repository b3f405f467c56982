/*
 * Starts the app's launcher activity from the application context, as a tap on its icon would.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's portal: its main screen, as the launcher does.
 */
public final class PortalService {

    private static final PortalService INSTANCE = new PortalService();

    private PortalService() {
    }

    public static PortalService getInstance() {
        return INSTANCE;
    }

    public void open() {
        Context context = ContextProviderService.getInstance().getContext();
        // A null context, or a package with no launch intent, leaves intent null, so open then
        // does nothing.
        Intent intent = context == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is required because the application context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
