/*
 * A test DMC listener for message id 5. Bodies are parsed into Notice, and the last message is
 * stored for the tests to read.
 */
package com.didi.sdk.foundation.push.didi;

import com.didi.sdk.business.api.dmc.model.DmcMsg;
import com.didi.sdk.business.api.push.DmcDiPushListener;

/** A DMC listener for message id 5 that the registry lists (test resources). */
public class RegisteredDmcListener implements DmcDiPushListener<RegisteredDmcListener.Notice> {

    /** The body of a notice. */
    public static class Notice {
        public String title;
    }

    /**
     * volatile so the polling test thread sees the delivered message.
     */
    static volatile DmcMsg<Notice> received;

    @Override
    public void onReceived(DmcMsg<Notice> dmcMsg) {
        received = dmcMsg;
    }

    @Override
    public int[] getTargetMsgTypes() {
        // A new array on every call, so callers cannot change the listener's target ids.
        return new int[]{5};
    }
}
