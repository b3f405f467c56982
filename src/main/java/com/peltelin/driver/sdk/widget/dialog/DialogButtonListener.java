/*
 * Receives the tap of a server-described dialog from CommonDialog, which maps its two views onto
 * these callbacks.
 */
package com.peltelin.driver.sdk.widget.dialog;

/**
 * Told which button of a server-described dialog was pressed: the primary one (the only one of a
 * one-button dialog, the left one of two) or the secondary one (the right one of two).
 */
public interface DialogButtonListener {

    void onPrimaryClick();

    void onSecondaryClick();
}
