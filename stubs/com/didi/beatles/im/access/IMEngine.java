// Stand-in for the closed IM (chat) SDK's engine: a plain one with no chat server. It keeps whom
// it runs for and which order chats were ended, as the app's IM helper drives it.
package com.didi.beatles.im.access;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class IMEngine {

    private static final IMEngine INSTANCE = new IMEngine();

    private String uid;
    private final Set<String> endedChats = Collections.synchronizedSet(new LinkedHashSet<>());

    private IMEngine() {
    }

    public static IMEngine getInstance(Context context) {
        return INSTANCE;
    }

    /** Starts the engine for a signed-in user. */
    public synchronized void initIMEngine(String uid) {
        this.uid = uid;
    }

    /** Stops the engine; its chats are forgotten. */
    public synchronized void destroyIMEngine() {
        uid = null;
        endedChats.clear();
    }

    /** The user the engine runs for; null while stopped. */
    public synchronized String getUid() {
        return uid;
    }

    /** Ends the chat of one order's business line with one passenger. */
    public void endChat(int businessId, long peerId) {
        endedChats.add(businessId + ":" + peerId);
    }

    public boolean isChatEnded(int businessId, long peerId) {
        return endedChats.contains(businessId + ":" + peerId);
    }

    private volatile String openedChat;

    /** The session of the chat with one peer in one product line. */
    public long getSessionId(int productId, long peerId) {
        return ((long) productId << 40) ^ peerId;
    }

    /** Unread messages of a session: none, there is no chat server. */
    public int getUnreadCount(long sessionId) {
        return 0;
    }

    /** Opens the chat with the peer; here it is only kept, there is no chat page. */
    public void openChat(Context context, int productId, long peerId) {
        openedChat = productId + ":" + peerId;
    }

    /** The chat opened last, "product:peer", or null. */
    public String getOpenedChat() {
        return openedChat;
    }
}
