// Stand-in for the closed long-link push SDK's gateway address.
package com.didi.sdk.tpush.conn;

public class TpushEndpoint {

    public final String host;
    public final int port;

    public TpushEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
