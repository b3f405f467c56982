package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.executor.TaskExecutor;

public class IndexMenuApi {

    /**
     * Runs IndexMenuTask on TaskExecutor and returns at once.
     */
    public void getIndexMenu(NetListener<NIndexMenuResponse> callback) {
        TaskExecutor.getInstance().execute(new IndexMenuTask(this, callback));
    }

}
