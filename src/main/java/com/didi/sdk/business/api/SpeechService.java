/*
 * Forwards non-empty text to the shared speech service and returns a running count of the texts it
 * forwarded, so callers can tell their requests apart.
 */
package com.didi.sdk.business.api;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads texts out through {@link TtsService} and numbers each speech.
 */
public final class SpeechService {

    private static final SpeechService INSTANCE = new SpeechService();

    /**
     * Only forwarded texts are counted, starting from 0, so the first id is 1 and 0 stays free to
     * mean nothing was said.
     */
    private final AtomicInteger lastId = new AtomicInteger();

    public static SpeechService getInstance() {
        return INSTANCE;
    }

    /**
     * Speaks the text with the priority; returns the id of the speech, or 0 when there was nothing
     * to say.
     */
    public int speak(String text, int priority) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        TtsService.getInstance().speak(text, priority);
        return lastId.incrementAndGet();
    }
}
