/*
 * Handles a config fetch response by first letting `ServerConfig.ConfigResponseListener` apply it,
 * then passing the same result to the listener the fetch caller supplied, if any.
 */
package com.peltelin.driver.config;

import com.didi.sdk.foundation.net.BaseNetResponse;

class FetchConfigCallback extends ServerConfig.ConfigResponseListener<String> {
    final FetchConfigTask task;

    FetchConfigCallback(FetchConfigTask fetchConfigTask, ServerConfig serverConfig) {
        // The qualified `super()` call is needed because `ConfigResponseListener` is an inner
        // class and must be bound to a `ServerConfig` instance.
        serverConfig.super();
        this.task = fetchConfigTask;
    }

    @Override
    public void onFailure(String tag, BaseNetResponse baseNetResponse) {
        super.onFailure(tag, baseNetResponse);
        if (this.task.listener != null) {
            this.task.listener.onFailure(tag, baseNetResponse);
        }
    }

    @Override
    public void onSuccess(String tag, String answer) {
        // Calling `super` first means the config maps are already updated before the caller's
        // listener runs.
        super.onSuccess(tag, answer);
        if (this.task.listener != null) {
            this.task.listener.onSuccess(tag, answer);
        }
    }
}
