package com.peltelin.driver.sdk.mvp;

/**
 * Marker of a view that a presenter drives.
 */
public interface MvpView {
}
