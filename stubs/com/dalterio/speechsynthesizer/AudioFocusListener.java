// Stand-in for the closed TTS SDK's audio focus listener: losing the focus for good cancels the
// synthesizer's speech.
package com.dalterio.speechsynthesizer;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    private final SpeechSynthesizer synthesizer;

    AudioFocusListener(SpeechSynthesizer synthesizer) {
        this.synthesizer = synthesizer;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            synthesizer.cancel();
        }
    }
}
