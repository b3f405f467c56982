/*
 * Animation listener for the fade-in of the title bar shadow. The shadow is made visible as soon
 * as the fade starts, so it shows during the animation, and it is set visible again at the end.
 */
package com.peltelin.driver.sdk;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the title bar shadow shown when its fade ends.
 */
class FadeInListener implements Animation.AnimationListener {

    final BaseRawActivity activity;

    FadeInListener(BaseRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The null check lets the listener run when the activity has no shadow view.
        if (activity.shadowView != null) {
            activity.shadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.shadowView != null) {
            activity.shadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
