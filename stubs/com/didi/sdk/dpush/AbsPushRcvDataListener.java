// Stand-in for the closed push SDK's AbsPushRcvDataListener: a receiver of one connection message type.
package com.didi.sdk.dpush;

/**
 * Registered in {@link DPushManager}; gets every message of its type from the connection.
 */
public abstract class AbsPushRcvDataListener {

    /** The connection message type taken (a MsgType value). */
    public abstract int getPushMsgType();

    /** One message of that type, as the connection received it. */
    public abstract void onPushData(int msgType, byte[] data);
}
