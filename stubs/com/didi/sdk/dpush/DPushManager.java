// Stand-in for the closed push SDK's DPushManager: keeps the receivers and hands them the messages.
package com.didi.sdk.dpush;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The receivers of the push connection's messages, by message type.
 */
public class DPushManager {

    private static final DPushManager INSTANCE = new DPushManager();

    private final CopyOnWriteArraySet<AbsPushRcvDataListener> listeners = new CopyOnWriteArraySet<>();

    public static DPushManager getInstance() {
        return INSTANCE;
    }

    public void registerPushListener(AbsPushRcvDataListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterPushListener(AbsPushRcvDataListener listener) {
        listeners.remove(listener);
    }

    /** Called by the connection for each message it receives. */
    public void dispatch(int msgType, byte[] data) {
        for (AbsPushRcvDataListener listener : listeners) {
            if (listener.getPushMsgType() == msgType) {
                listener.onPushData(msgType, data);
            }
        }
    }
}
