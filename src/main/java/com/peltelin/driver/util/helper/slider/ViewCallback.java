/*
 * Host-view contract for a slider: report a full slide, and take the track span a slide counts on.
 */
package com.peltelin.driver.util.helper.slider;

/**
 * A view with a slider: whether it was slid full, and the part of the track a slide counts on.
 */
public interface ViewCallback {

    boolean isSliderShown();

    void setSliderRange(int startRange, int endRange);
}
