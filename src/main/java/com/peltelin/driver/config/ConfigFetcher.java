/*
 * Starts a server config fetch by scheduling a `FetchConfigTask` through
 * `Schedulers.executeSequencely`, carrying the thread type the request should report on and an
 * optional caller listener.
 */
package com.peltelin.driver.config;

import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

public class ConfigFetcher {
    final ThreadType threadType;

    public ConfigFetcher() {
        // Public callers always get `ThreadType.MAIN`.
        this(ThreadType.MAIN);
    }

    ConfigFetcher(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void fetch() {
        // Without a listener, the response is only applied to `ServerConfig`.
        fetch(null);
    }

    public void fetch(NetListener<String> netListener) {
        Schedulers.executeSequencely(new FetchConfigTask(this, netListener));
    }
}
