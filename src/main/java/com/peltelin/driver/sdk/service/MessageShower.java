/*
 * Single-method contract for showing a text message within a given context.
 */
package com.peltelin.driver.sdk.service;

import android.content.Context;

/**
 * Shows a short message to the driver.
 */
public interface MessageShower {

    void showMessage(Context context, String message);
}
