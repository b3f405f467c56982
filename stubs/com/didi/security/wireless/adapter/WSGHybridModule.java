// Stand-in for the closed security SDK's hybrid module (device environment collection for web
// pages). Without the SDK there is nothing to collect, so collect answers an empty result.
package com.didi.security.wireless.adapter;

import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.container.d;

import org.json.JSONObject;

public class WSGHybridModule extends a_2 {

    public WSGHybridModule(d container) {
        super(container);
    }

    public void collect(JSONObject params, c callback) {
        if (callback != null) {
            callback.a(new JSONObject());
        }
    }
}
