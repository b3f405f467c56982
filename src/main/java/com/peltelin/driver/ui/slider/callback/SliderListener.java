/*
 * Has a single method, so a lambda or method reference can implement it.
 */
package com.peltelin.driver.ui.slider.callback;

/**
 * Hears a finished slide of a slider.
 */
public interface SliderListener {
    void onSlideFinish();
}
