/*
 * CommonDialog calls these from its confirm and cancel views.
 */
package com.peltelin.driver.sdk.widget.dialog;

/**
 * Told which of a dialog's two buttons was pressed.
 */
public interface DialogListener {

    void onConfirm();

    void onCancel();
}
