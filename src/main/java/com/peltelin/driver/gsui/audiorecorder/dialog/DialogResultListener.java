/*
 * Callback run once the driver dismisses a notice dialog.
 */
package com.peltelin.driver.gsui.audiorecorder.dialog;

/**
 * Hears that the driver closed a notice dialog.
 */
public interface DialogResultListener {
    void onResult();
}
