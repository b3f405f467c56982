// PROVISIONAL: owned by init. Stands in only while src/main/java/.../MessageBusProxy.java is
// excluded from the build; delete this file when that one compiles.
package com.didi.sdk.business.api.fiveoiwejuas;

import android.util.Log;

/** The push connection's message bus. */
public final class MessageBusProxy {
    private static final MessageBusProxy INSTANCE = new MessageBusProxy();

    public static final MessageBusProxy getInstance() {
        return INSTANCE;
    }

    public final void flush() {
        Log.i("MessageBusProxy", "flush");
    }
}
