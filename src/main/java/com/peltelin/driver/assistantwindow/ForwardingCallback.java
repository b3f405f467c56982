/*
 * Wraps a FloatWindowApi.Callback for the controller. On show it first marks the controller as
 * foreground and visible and then forwards; on hide it only forwards.
 */
package com.peltelin.driver.assistantwindow;

import android.app.Activity;

import com.didi.sdk.business.api.FloatWindowApi;

class ForwardingCallback implements FloatWindowApi.Callback {
    final FloatWindowController controller;
    final FloatWindowApi.Callback callback;

    ForwardingCallback(FloatWindowController controller, FloatWindowApi.Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onShow(Activity activity) {
        // Both flags are set even when no callback is wrapped. Hiding does not clear them.
        controller.setForeground(true);
        controller.setVisible(true);
        if (this.callback != null) {
            this.callback.onShow(activity);
        }

    }

    @Override
    public void onHide(Activity activity) {
        if (this.callback != null) {
            this.callback.onHide(activity);
        }

    }
}
