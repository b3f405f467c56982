/*
 * Requests ad data for a named resource by passing an ExtraWindowInfoTask to Schedulers.execute;
 * the callback receives an AdResponse.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.splash.model.AdResponse;

public class AdApi {

    public void getAd(String resourceName, NetListener<AdResponse> callback) {
        Schedulers.execute(new ExtraWindowInfoTask(this, resourceName, callback));
    }

}
