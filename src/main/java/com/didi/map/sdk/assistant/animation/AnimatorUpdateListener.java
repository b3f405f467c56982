/*
 * Adapts ValueAnimator frames to AnimationCallback.onUpdate, skipping a null callback; the Integer
 * cast holds because AnimationHelper builds the animator with ofInt.
 */
package com.didi.map.sdk.assistant.animation;

import android.animation.ValueAnimator;

final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimationCallback callback;

    AnimatorUpdateListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (callback != null) {
            callback.onUpdate((Integer) animation.getAnimatedValue());
        }
    }
}
