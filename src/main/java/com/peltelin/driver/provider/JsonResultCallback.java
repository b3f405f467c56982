/*
 * Reports an ActionService outcome as JSON, putting "result" 1 on success or 0 on failure, and
 * passes the object to fiveoiwejuas on the stored fivehtaxer.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.ActionService;

import java.util.HashMap;

import org.json.JSONObject;

class JsonResultCallback implements ActionService.Callback {
    /**
     * Shared across calls, so a later callback overwrites the earlier "result" entry.
     */
    final HashMap<String, Object> params;

    final com.didi.onehybrid.fiveywucahl.fivehtaxer callback;

    final DriverHybridModule owner;

    JsonResultCallback(DriverHybridModule owner, com.didi.onehybrid.fiveywucahl.fivehtaxer callback) {
        this.owner = owner;
        this.callback = callback;
        params = new HashMap<>();
    }

    @Override
    public void onSuccess(ActionService.Result result) {
        params.put("result", 1);
        JSONObject json = new JSONObject(params);
        callback.fiveoiwejuas(json);
    }

    @Override
    public void onFailure(ActionService.Result result) {
        params.put("result", 0);
        JSONObject json = new JSONObject(params);
        callback.fiveoiwejuas(json);
    }
}
