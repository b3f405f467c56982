/*
 * Writes a new online status. setOnlineStatus bundles the status and listener into a
 * SetOnlineStatusTask and passes it to Schedulers. The task sends the status as online_status and
 * delivers the reply on the thread chosen by threadType.
 */
package com.peltelin.driver.homepage.fiveoiwejuas;

import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.NetListener;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didi.sdk.tools.utils.Schedulers;

/**
 * 司机在线状态设置
 */
public class OnlineStatusSetter {

    /**
     * Fixed for each instance; SetOnlineStatusTask reads it through its setter reference rather
     * than keeping its own copy.
     */
    final ThreadType threadType;

    public OnlineStatusSetter() {
        this(ThreadType.MAIN);
    }

    OnlineStatusSetter(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 设置司机在线状态
     *
     * @param status   在线状态
     * @param callBack 回调，所在线程由 threadType 决定
     */
    public void setOnlineStatus(final int status,
                                final NetListener<OnlineStateServiceProvider.SetOnlineStatusResponse> callBack) {
        // The status is forwarded exactly as given, with no range check, so any int reaches the
        // request.
        Schedulers.execute(new SetOnlineStatusTask(this, status, callBack));
    }

}
