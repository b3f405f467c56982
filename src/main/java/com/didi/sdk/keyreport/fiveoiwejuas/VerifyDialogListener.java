/*
 * Callbacks from VerifyDialog on show, on dismiss with the final result, and on option-button
 * clicks.
 */
package com.didi.sdk.keyreport.fiveoiwejuas;

public interface VerifyDialogListener {
    void onShow();

    void onDismiss(int result);

    void onButtonClicked(int result);
}
