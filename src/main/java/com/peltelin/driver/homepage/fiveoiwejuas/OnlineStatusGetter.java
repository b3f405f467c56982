/*
 * Entry point for reading the online status. Each call wraps the listener in a GetOnlineStatusTask
 * and hands it to Schedulers. The task then sends the request and reports back on the thread
 * chosen by threadType.
 */
package com.peltelin.driver.homepage.fiveoiwejuas;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.NetListener;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didi.sdk.tools.utils.Schedulers;

public class OnlineStatusGetter {

    /**
     * Shared with GetOnlineStatusTask, which reads it when it builds the request to pick the
     * callback thread.
     */
    final ThreadType threadType;

    public OnlineStatusGetter() {
        this(ThreadType.MAIN);
    }

    /**
     * Package-private so that code in the same package can choose a callback thread other than
     * MAIN.
     */
    OnlineStatusGetter(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 获取司机在线状态
     *
     * @param callBack 回调
     */
    public void getOnlineStatus(
            final NetListener<OnlineStateServiceProvider.GetOnlineStatusResponse> callBack) {
        Schedulers.execute(new GetOnlineStatusTask(this, callBack));
    }
}
