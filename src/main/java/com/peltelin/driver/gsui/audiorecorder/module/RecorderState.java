/*
 * Combines a live permission query with a flag that the error listener sets; the permission is
 * read fresh on each call, and the availability flag starts true.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.Manifest;

import com.didi.sdk.foundation.permission.PermissionHelper;

/**
 * Whether the recorder can record: the microphone permission is held, and the microphone opened
 * the last time the recorder tried with the permission held.
 */
public final class RecorderState {

    /**
     * Volatile, so a value set on one thread is seen by readers on another.
     */
    private volatile boolean deviceAvailable = true;

    public boolean isPermissionGranted() {
        return PermissionHelper.isGranted(null, Manifest.permission.RECORD_AUDIO);
    }

    public boolean isDeviceAvailable() {
        return deviceAvailable;
    }

    public void setDeviceAvailable(boolean available) {
        deviceAvailable = available;
    }
}
