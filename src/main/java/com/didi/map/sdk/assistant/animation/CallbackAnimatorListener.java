/*
 * Forwards animator start and end to an AnimationCallback and does nothing when the callback is
 * null. Cancel and repeat have empty bodies, but a cancelled ValueAnimator still reports end
 * afterwards, so onEnd fires in that case too.
 */
package com.didi.map.sdk.assistant.animation;

import android.animation.Animator;

final class CallbackAnimatorListener implements Animator.AnimatorListener {

    final AnimationCallback callback;

    CallbackAnimatorListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
