/*
 * Checks, logs and hands texts to the shared engine player, giving each handed-over text a task id
 * of its own. Both speak paths drop null or empty text before logging. Both drop text when there
 * is no app context yet. Both init the engine player with that context on every call and then play
 * with a fresh id and a listener. The player receives only the text, the id and the listener.
 * Priority, message id and tracking content reach only the log line. Failures are written to the
 * log unless the caller gives its own listener.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Speaks texts to the driver through the app's TTS player
 * ({@link com.didi.sdk.foundation.tts.engine.TtsPlayer}), one task per text.
 */
public final class TtsService {
    private static final String TAG = "TtsService";
    private static final TtsService INSTANCE = new TtsService();

    /**
     * Shared by both speak overloads, so ids run 1, 2, 3 across all texts and repeat only if the
     * int wraps past Integer.MAX_VALUE.
     */
    private final AtomicInteger taskIds = new AtomicInteger();

    public static TtsService getInstance() {
        return INSTANCE;
    }

    /** Speaks the text at priority 0. */
    public void speak(String text) {
        speak(text, 0);
    }

    /**
     * Speaks the text; an empty text, or one asked for before the app has a context, is dropped.
     */
    public void speak(String text, int priority) {
        if (text == null || text.isEmpty()) {
            return;
        }
        // Logged before the context check, so a text later dropped for lack of a context still
        // appears in the log.
        Log.i(TAG, "speak(" + priority + "): " + text);
        Context context = ContextProviderService.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        com.didi.sdk.foundation.tts.engine.TtsPlayer player = com.didi.sdk.foundation.tts.engine.TtsPlayer.INSTANCE;
        // Called before every play, so even the first text of the process finds the player set up
        // with the app context.
        player.init(context);
        player.play(text, taskIds.incrementAndGet(), LogListener.INSTANCE);
    }

    /**
     * Speaks a message's text; the listener (or, when null, the log) hears the task's end. The
     * message id and its tracking content go to the log.
     */
    public void speak(String text, int priority, com.didi.sdk.foundation.tts.engine.TtsPlayer.Listener listener,
                      String msgId, String statistics) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Log.i(TAG, "speak(" + priority + ") msg " + msgId + " " + statistics + ": " + text);
        Context context = ContextProviderService.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        com.didi.sdk.foundation.tts.engine.TtsPlayer player = com.didi.sdk.foundation.tts.engine.TtsPlayer.INSTANCE;
        player.init(context);
        // A null listener falls back to the shared log listener, so a failure of this task is at
        // least logged.
        player.play(text, taskIds.incrementAndGet(), listener != null ? listener : LogListener.INSTANCE);
    }

    /** Logs the tasks that fail. */
    private enum LogListener implements com.didi.sdk.foundation.tts.engine.TtsPlayer.Listener {
        INSTANCE;

        @Override
        public void onNewSegmentComplete(int id) {
        }

        @Override
        public void onSegmentError(int id) {
            Log.w(TAG, "task " + id + " failed");
        }

        @Override
        public void onTTSPlayerError(int id) {
            Log.w(TAG, "player failed for task " + id);
        }
    }
}
