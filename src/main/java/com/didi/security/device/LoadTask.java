/*
 * Refreshes the store from the server by sending the current configVersion. It overwrites the
 * version, batch size, interval and URL list, and saves them, only when the HTTP status is 200 and
 * the parsed reply has code 100000 with success set. It then sends an init report with code 20002
 * whenever the URL list is null or empty, including after a failed request.
 */
package com.didi.security.device;

import com.didi.security.device.response.ConfigResponse;
import com.didi.security.device.response.HttpResponse;

/**
 * 加载配置任务
 */
class LoadTask implements Runnable {

    final ConfigStore store;

    LoadTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void run() {

        HttpResponse resp;
        resp = ReportClient.requestConfig(store.configVersion);

        if (resp.statusCode == 200) {
            ConfigResponse configResp = ConfigResponse.parse(resp.body);
            if (configResp.code == 100000 && configResp.success) {
                store.configVersion = configResp.version;
                store.reportNum = configResp.reportNum;
                store.reportTime = configResp.reportTime;
                store.urls = store.parseUrlArray(configResp.urls);
                store.save();
            }
        }

        if (store.urls == null || store.urls.size() == 0) {
            ReportClient.reportInit(String.valueOf(ConfigStore.ERROR_CODE_URLS_EMPTY));
        }
    }
}
