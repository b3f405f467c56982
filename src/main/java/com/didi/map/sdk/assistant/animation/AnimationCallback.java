/*
 * No-op hooks for animation start, end and each animated integer value.
 */
package com.didi.map.sdk.assistant.animation;

public class AnimationCallback {
    public void onStart() {
    }

    public void onEnd() {
    }

    public void onUpdate(int value) {
    }
}
