// PROVISIONAL: owned by svcb
package com.didi.sdk.business.api;

/**
 * Dialogs of the app.
 */
public interface DialogServiceProvider {

    /** What a dialog shows. */
    class DialogInfo {
    }

    /** Told when a dialog button is clicked. */
    interface ButtonClickCallback {
    }
}
