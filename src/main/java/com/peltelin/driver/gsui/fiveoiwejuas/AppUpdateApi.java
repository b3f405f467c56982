/*
 * Starts an app update check by passing an AppUpdateTask to Schedulers.execute; the task sends the
 * request and hands the response to the callback.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import androidx.annotation.NonNull;

import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.upload.NAppUpdateResponse;

public class AppUpdateApi {

    public void checkAppUpdate(@NonNull String appKey, NetListener<NAppUpdateResponse> callback) {
        Schedulers.execute(new AppUpdateTask(this, callback));
    }
}
