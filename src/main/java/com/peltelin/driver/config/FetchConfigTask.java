/*
 * Builds and sends the config request when run. The request carries the stored config version, the
 * account phone, fixed app and OS type values, and the thread type taken from the owning
 * `ConfigFetcher`. The response goes to a `FetchConfigCallback` that holds this task, and the
 * callback reads the optional caller listener from it.
 */
package com.peltelin.driver.config;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

import java.util.Objects;

class FetchConfigTask implements Runnable {
    /**
     * This is null when the fetch was started through `fetch()`; the callback checks for that.
     */
    final NetListener listener;
    final ConfigFetcher fetcher;

    FetchConfigTask(ConfigFetcher configFetcher, NetListener netListener) {
        this.fetcher = configFetcher;
        this.listener = netListener;
    }

    @Override
    public void run() {
        NetRequest build = new NetRequest.Builder()
                .setPath("dGetConfig/index")
                .addParam("version", ServerConfig.getInstance().getCurrentVersion())
                .addParam("apptype", Integer.valueOf(2))
                .addParam("phone", AccountService.getInstance().getPhone())
                .addParam("ostype", Integer.valueOf(2))
                .setThreadType(this.fetcher.threadType)
                .build();
        // requireNonNull fails fast here if there is no ServerConfig instance, because the
        // callback needs it to apply the response.
        NetClient.getInstance().send(build, new FetchConfigCallback(this, Objects.requireNonNull(ServerConfig.getInstance())));
    }
}
