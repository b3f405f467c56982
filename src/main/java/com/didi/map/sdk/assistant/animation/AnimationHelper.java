/*
 * Runs a 300 ms integer ValueAnimator between two values and routes its frames and its start and
 * end to one AnimationCallback through two listener adapters.
 */
package com.didi.map.sdk.assistant.animation;

import android.animation.ValueAnimator;

public class AnimationHelper {

    private static final int DURATION_MS = 300;


    public static void animate(int from, int to, AnimationCallback callback) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new AnimatorUpdateListener(callback));
        animator.addListener(new CallbackAnimatorListener(callback));
        animator.start();
    }

}
