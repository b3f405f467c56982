/*
 * LiveData observer that sends the BroadOrderHub.striveResultCallback broadcast once for each
 * non-null result; the result itself is not put into the broadcast, and null values are ignored.
 */
package com.didi.sdk.business.broadorder;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.tools.BroadcastUtil;

class StriveResultObserver implements Observer<BroadOrderStriveResult> {

    final BroadOrderHub hub;

    StriveResultObserver(BroadOrderHub hub) {
        this.hub = hub;
    }

    @Override
    public void onChanged(BroadOrderStriveResult result) {
        handleResult(result);
    }

    public void handleResult(BroadOrderStriveResult result) {
        if (result != null) {
            BroadcastUtil.sendBroadcast(BroadOrderHub.striveResultCallback);
        }
    }
}
