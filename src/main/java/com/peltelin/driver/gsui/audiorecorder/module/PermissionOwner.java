/*
 * Holds the handler that receives the answer to one microphone request; the handler is fixed at
 * construction and read through the package-visible field.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.app.Activity;

/**
 * A request of the microphone permission and what to do with its answer.
 */
final class PermissionOwner {
    final Handler handler;

    PermissionOwner(Handler handler) {
        this.handler = handler;
    }

    /** The answer: granted, or refused (needGoSettings: only the settings page can grant it now). */
    interface Handler {
        void onGranted(Activity activity);

        void onDenied(Activity activity, boolean needGoSettings);
    }
}
