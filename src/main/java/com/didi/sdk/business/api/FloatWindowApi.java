/*
 * Contract for the floating window. show and dismiss control whether it exists, expand and
 * collapse control its size, and the is-methods report its state. Registered Callbacks hear each
 * show and hide together with the page in front.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

/**
 * The floating assistant window (悬浮窗) that shows the driver's state over other apps; the registry
 * gives its implementation.
 */
public interface FloatWindowApi {

    void show();

    void dismiss();

    void expand();

    void collapse();

    boolean isShowing();

    boolean isExpanded();

    /** The window stays while the driver serves an order. */
    boolean isLocked();

    boolean isAnimating();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    /** Told when the window shows and hides; the activity is the app's page in front, or null. */
    interface Callback {
        void onShow(Activity activity);

        void onHide(Activity activity);
    }
}
