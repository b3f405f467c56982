/*
 * A test push listener for common messages of type 7; it stores the last text it receives.
 */
package com.didi.sdk.foundation.push.didi;

import com.didi.sdk.business.api.push.CommonDiPushListener;

/** A common-message listener for type 7 that the registry lists (test resources). */
public class RegisteredCommonListener implements CommonDiPushListener {

    /**
     * volatile lets a test polling from its own thread see a write made by whichever thread
     * delivers the push.
     */
    static volatile String received;

    @Override
    public void onReceived(String msg) {
        received = msg;
    }

    @Override
    public int getTargetMsgType() {
        return 7;
    }
}
