// PROVISIONAL: owned by init
package com.didi.sdk.business.api;

import java.util.List;

/**
 * Plays a sequence of sounds and texts: raw resource ids and strings.
 */
public final class TtsPlayer {

    private static final TtsPlayer INSTANCE = new TtsPlayer();

    public static TtsPlayer getInstance() {
        return INSTANCE;
    }

    public void play(List<Object> items, int priority) {
        for (Object item : items) {
            if (item instanceof String) {
                TtsService.getInstance().speak((String) item, priority);
            }
        }
    }
}
