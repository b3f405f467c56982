// Stand-in for the closed safety SDK's callback type: results and messages for the user.
package com.didi.safety.god;

import org.json.JSONObject;

public interface SafetyCallback {
    void onResult(JSONObject data);

    void showMessage(String message);
}
