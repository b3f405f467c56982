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
}
