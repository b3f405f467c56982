// Stand-in for the closed push SDK's PushClient: the connection's options (the driver's token).
package com.didi.sdk.push;

public class PushClient {

    private static final PushClient CLIENT = new PushClient();

    public final Option option = new Option();

    public static PushClient getClient() {
        return CLIENT;
    }

    /** What the connection signs in with. */
    public static class Option {
        public volatile String token;
    }
}
