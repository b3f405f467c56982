/*
 * Hooks up the call state receiver the first time any page of the app is created.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;

/**
 * Starts following the phone's calls once the app shows its first page.
 */
final class ActivityLifecycleListener extends SimpleActivityLifecycleCallbacks {
    final RecordController controller;

    ActivityLifecycleListener(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs for every created page, but register acts only on its first call, so later pages
        // add nothing.
        CallStateReceiver.register(controller);
    }
}
