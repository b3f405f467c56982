/*
 * Configures an Apache DefaultHttpClient for short-lived requests: the constructor sets connection
 * and socket timeouts from SpeechConstants, an 8192-byte socket buffer and an optional user agent,
 * and the params factory turns off Expect: 100-continue. Each instance carries a leakTrace
 * exception that close() clears after shutting down the connection manager, and finalize logs that
 * trace when an instance is collected before close() has run.
 */
package com.didi.speechsynthesizer.fivehtaxer;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends DefaultHttpClient {

    /**
     * Non-null means the client is still open; close() nulls it, and finalize logs it as the leak
     * message.
     */
    private RuntimeException leakTrace = new IllegalStateException("ProxyHttpClient created and never closed");

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (leakTrace != null) {
            SpeechLogger.logE("Leak found" + leakTrace.toString());
        }
    }

    /**
     * Close connection manager to release all resources associated with a
     * connection manager
     */
    public void close() {
        // Only the first call shuts the manager down; later calls find leakTrace null and do
        // nothing.
        if (leakTrace != null) {
            ClientConnectionManager ccm = getConnectionManager();
            ccm.shutdown();
            leakTrace = null;
        }
    }

    @Override
    protected HttpParams createHttpParams() {
        // Keeps the base defaults and changes only the continue handshake, so a POST body is sent
        // without waiting for an interim 100 response.
        HttpParams params = super.createHttpParams();
        // 不使用 continue
        HttpProtocolParams.setUseExpectContinue(params, false);
        return params;
    }

    public ProxyHttpClient(Context context, String userAgent,
            NetworkChecker networkChecker) {
        // 连接超时
        getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
                SpeechConstants.DEFAULT_CONNECTION_TIMEOUT);
        // Socket 阻塞引起的超时
        getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
                SpeechConstants.DEFAULT_SO_TIMEOUT);
        // 设置数据 buffer 大小
        HttpConnectionParams.setSocketBufferSize(getParams(), 8192);
        // 设置 user-agent
        if (!TextUtils.isEmpty(userAgent)) {
            // A null or empty userAgent leaves the library's default agent in place; both shorter
            // constructors pass null here.
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
    }

    public ProxyHttpClient(Context context, NetworkChecker networkChecker) {
        this(context, null, networkChecker);
    }

    public ProxyHttpClient(Context context) {
        this(context, null, null);
    }
}
