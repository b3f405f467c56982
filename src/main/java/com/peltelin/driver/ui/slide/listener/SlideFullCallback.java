/*
 * Has a single method, so a lambda can implement it.
 */
package com.peltelin.driver.ui.slide.listener;

/**
 * Hears a slider slid all the way to its end.
 */
public interface SlideFullCallback {
    void onSlideFull();
}
