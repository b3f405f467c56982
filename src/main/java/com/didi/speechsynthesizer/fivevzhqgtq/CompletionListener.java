/*
 * Handles the end of each chunk's playback: it clears prepared and deletes that chunk's temporary
 * file. It then stops the player for good once the queue is complete, or else posts message 2 so
 * the player thread plays the next chunk.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.media.MediaPlayer;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaFilePlayer owner;

    CompletionListener(MediaFilePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        owner.prepared = false;
        if (owner.tempFile != null && owner.tempFile.exists()) {
            owner.tempFile.delete();
            SpeechLogger.logV(owner.tempFile.getName() + " deleted");
        }
        if (owner.dataSource.isComplete()) {
            owner.stop(false, true);
            SpeechLogger.logD("player stopped");
        } else {
            // play the next queued chunk
            owner.sendMessage(2);
        }
    }
}
