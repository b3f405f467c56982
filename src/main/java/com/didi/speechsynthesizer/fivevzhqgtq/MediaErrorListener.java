/*
 * On a MediaPlayer error, logs the code and resets the owning controller. Returning false tells
 * MediaPlayer the error was unhandled, so its completion listener is then called.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.media.MediaPlayer;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final MediaPlayerController controller;

    MediaErrorListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SpeechLogger.logE("mediaPaly  is error==" + what);
        controller.reset();
        return false;
    }
}
