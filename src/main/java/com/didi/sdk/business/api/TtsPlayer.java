/*
 * Walks a mixed list of prompts in order, passes text to the shared speech service and plays each
 * integer resource on its own media player. The loop does not wait for a sound to end before
 * moving to the next item.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import java.util.List;

/**
 * Plays voice prompts: texts are spoken through {@link TtsService}, raw sound resources are
 * played as they come.
 */
public final class TtsPlayer {

    private static final TtsPlayer INSTANCE = new TtsPlayer();

    private TtsPlayer() {
    }

    public static TtsPlayer getInstance() {
        return INSTANCE;
    }

    public void speak(String text, int priority) {
        TtsService.getInstance().speak(text, priority);
    }

    /**
     * Plays the items in order: an Integer is a raw sound resource, anything else is spoken as
     * text.
     */
    public void play(List<?> items, int priority) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            // The Integer test has to come before the general branch, or resource ids would be
            // read out as digits; null items are skipped.
            if (item instanceof Integer) {
                playSound((Integer) item);
            } else if (item != null) {
                speak(item.toString(), priority);
            }
        }
    }

    private void playSound(int resId) {
        // A sound asked for before the application exists is dropped without notice.
        Context context = ContextProviderService.getInstance().getApplication();
        if (context == null) {
            return;
        }
        // create returns null when the resource cannot be prepared, and that sound is skipped;
        // each sound gets its own player, and its completion listener releases it.
        android.media.MediaPlayer player = android.media.MediaPlayer.create(context, resId);
        if (player != null) {
            player.setOnCompletionListener(android.media.MediaPlayer::release);
            player.start();
        }
    }
}
