/*
 * Holds one volatile screenshot listener that subclasses notify through notifyScreenshot; setting
 * a new listener replaces the old one.
 */
package com.didi.sdk.business.api;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Base of the screenshot helpers: keeps the listener that hears each screenshot.
 */
public abstract class BaseScreenShotHelper {

    private volatile ShareServiceProvider.ScreenshotListener screenshotListener;

    public void setScreenshotListener(ShareServiceProvider.ScreenshotListener listener) {
        this.screenshotListener = listener;
    }

    /** Tells the listener, if any, of a screenshot. */
    protected void notifyScreenshot(@Nullable Bitmap bitmap) {
        // Read once into a local, so a concurrent setScreenshotListener(null) between the check
        // and the call cannot cause a null dereference.
        ShareServiceProvider.ScreenshotListener listener = screenshotListener;
        if (listener != null) {
            listener.onScreenshot(bitmap);
        }
    }
}
