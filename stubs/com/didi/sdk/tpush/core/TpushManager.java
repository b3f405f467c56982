// Stand-in for the closed long-link push SDK's manager. Both push SDKs of the app stand for the same
// connection here: the request's token goes to the push client, and the connection is the one of
// the TPushManager stand-in (to the backend stand-in of the setting driver.backend.url).
package com.didi.sdk.tpush.core;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.tpush.conn.TpushConnRequest;
import com.didi.sdk.tpush.manager.TPushManager;

public class TpushManager {

    private static final TpushManager INSTANCE = new TpushManager();

    public static TpushManager getInstance() {
        return INSTANCE;
    }

    public void connect(TpushConnRequest request) {
        PushClient.getClient().option.token = request.token;
        TPushManager.getInstance().connect(request.endpoint.host, request.endpoint.port);
    }

    public void disconnect() {
        TPushManager.getInstance().disconnect();
    }

    public boolean isConnected() {
        return TPushManager.getInstance().isConnected();
    }
}
