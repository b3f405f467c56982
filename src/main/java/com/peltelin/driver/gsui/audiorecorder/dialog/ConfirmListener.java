/*
 * Runs the action that waits on the driver confirming a dialog.
 */
package com.peltelin.driver.gsui.audiorecorder.dialog;

/**
 * Hears that the driver confirmed a dialog.
 */
public interface ConfirmListener {
    void onConfirm();
}
