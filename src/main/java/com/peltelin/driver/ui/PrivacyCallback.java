/*
 * Receives taps on PrivacyShowDialog's link hint through LinkHintClickListener.
 */
package com.peltelin.driver.ui;

public interface PrivacyCallback {
    void onLinkClick();
}
