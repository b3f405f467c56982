// Stand-in for the closed GreatWall SDK's hybrid module (identity checks started by a web page).
// Without the SDK no check can run, so brick answers the page that it is unavailable.
package com.didi.greatwall.business;

import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.container.d;

import org.json.JSONObject;

public class GreatWallModule extends a_2 {

    public GreatWallModule(d container) {
        super(container);
    }

    public void brick(JSONObject params, c callback) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                result.put("message", "greatwall unavailable");
            } catch (Exception ignored) {
            }
            callback.a(result);
        }
    }
}
