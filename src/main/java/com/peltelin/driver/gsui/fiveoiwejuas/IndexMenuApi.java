/*
 * Fetches the index menu by passing an IndexMenuTask to Schedulers.execute; the callback receives
 * an NIndexMenuResponse.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.didi.sdk.tools.utils.Schedulers;

public class IndexMenuApi {

    public void getIndexMenu(NetListener<NIndexMenuResponse> callback) {
        Schedulers.execute(new IndexMenuTask(this, callback));
    }

}
