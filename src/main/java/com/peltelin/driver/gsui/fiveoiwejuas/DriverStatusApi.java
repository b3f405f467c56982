/*
 * Runs a CheckDriverStatusTask through Schedulers.execute; its callback receives the result as a
 * StateDetectResult.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.gsui.statedetected.StateDetectResult;
import com.didi.sdk.tools.utils.Schedulers;

public class DriverStatusApi {

    public void checkDriverStatus(NetListener<StateDetectResult> callback) {
        Schedulers.execute(new CheckDriverStatusTask(this, callback));
    }
}
