/*
 * Logs both outcomes through NetLogger and does nothing more. It overrides NetListener's empty
 * onFailure so that failures are logged too.
 */
package com.didi.sdk.foundation.net;

/**
 * Listener for fire-and-forget requests: both outcomes are only logged.
 */
public class DefaultNetListener<T> implements NetListener<T> {

    @Override
    public void onSuccess(String tag, T data) {
        NetLogger.info("request done: " + tag);
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        NetLogger.info("request failed: " + tag + " " + response);
    }
}
