// Stand-in for the closed SafetyGod SDK's hybrid module (card OCR for web pages). Without the SDK
// no card can be read, so each call answers the page that OCR is unavailable.
package com.didi.safety.god.fusion;

import com.didi.onehybrid.a_2;
import com.didi.onehybrid.b.c;
import com.didi.onehybrid.container.d;

import org.json.JSONObject;

public class SafetyGodModule extends a_2 {

    public SafetyGodModule(d container) {
        super(container);
    }

    public void openCardOcr(JSONObject params, c callback) {
        unavailable(callback);
    }

    public void openCardOcr2(JSONObject params, c callback) {
        unavailable(callback);
    }

    private static void unavailable(c callback) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                result.put("message", "ocr unavailable");
            } catch (Exception ignored) {
            }
            callback.a(result);
        }
    }
}
