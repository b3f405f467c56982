/*
 * Declares a callback that is handed a boolean together with the key it belongs under.
 */
package com.didi.sdk.business.api;

/**
 * Keeping a driver's choice made in a dialog.
 */
public interface StorageServiceProvider {

    /** Keeps the choice under its key. */
    interface ConfirmCallback {
        void save(String key, boolean value);
    }
}
