/*
 * Ends a config poll on the first good answer and schedules the next poll through the config's
 * handler and restartTask.
 */
package com.peltelin.driver.config;

import com.didi.sdk.foundation.net.NetListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The poller's listener. FetchConfigCallback has applied the config by now; an answer with errno 0
 * ends the poll's tries, and the next poll starts after the interval the config gives. Anything
 * else leaves the tries running.
 */
class ConfigFetchListener implements NetListener<String> {

    final ServerConfig config;

    ConfigFetchListener(ServerConfig serverConfig) {
        this.config = serverConfig;
    }

    @Override
    public void onSuccess(String tag, String answer) {
        try {
            // An answer without an errno field reads as 0 and so ends the poll; a null, non-zero
            // or unparsable answer leaves the poll running.
            if (answer == null || new JSONObject(answer).optInt("errno") != 0) {
                return;
            }
        } catch (JSONException e) {
            return;
        }
        config.stopPolling();
        config.handler.postDelayed(config.restartTask, config.getConfigPollMillis());
    }
}
