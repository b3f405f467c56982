// Stand-in for the closed OneHybrid SDK: the JS callback; a(json) hands the JSON to the page.
package com.didi.onehybrid.b;

import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public interface c extends CallbackFunction {
    void a(JSONObject json);
}
