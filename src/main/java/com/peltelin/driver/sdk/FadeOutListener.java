/*
 * Animation listener for the fade-out of the title bar shadow. The view stays visible while the
 * fade runs and is set to GONE only when it ends, so it then also stops taking layout space.
 */
package com.peltelin.driver.sdk;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the title bar shadow hidden when its fade ends.
 */
class FadeOutListener implements Animation.AnimationListener {

    final BaseRawActivity activity;

    FadeOutListener(BaseRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skipped when the activity has no shadow view.
        if (activity.shadowView != null) {
            activity.shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
