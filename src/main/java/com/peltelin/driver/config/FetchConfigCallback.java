package com.peltelin.driver.config;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The base class applies the config before the caller's listener runs, so the listener sees the
 * updated values. The listener may be null.
 */
class FetchConfigCallback extends ServerConfig.ConfigResponseListener<String> {
    final FetchConfigTask task;

    FetchConfigCallback(FetchConfigTask fetchConfigTask, ServerConfig bizServerConfig) {
        bizServerConfig.super();
        this.task = fetchConfigTask;
    }

    @Override
    public void onFailure(String str, BaseNetResponse baseNetResponse) {
        super.onFailure(str, baseNetResponse);
        if (this.task.listener != null) {
            this.task.listener.onFailure(str, baseNetResponse);
        }
    }

    @Override
    public void onSuccess(String str, String str2) {
        super.onSuccess(str, str2);
        if (this.task.listener != null) {
            this.task.listener.onSuccess(str, str2);
        }
    }
}
