/*
 * Runs on the player thread and drives playback from the queue through two message codes. Message
 * 0 checks the queue: with data it passes on to message 2. Without data it either stops, when the
 * queue is complete and nothing has started, or sleeps 20 ms and reposts itself, reporting onPause
 * once while it waits. Message 2 takes the next chunk and plays it, or falls back to message 0
 * when the queue is empty.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class PlayerHandler extends Handler {

    final MediaFilePlayer owner;

    PlayerHandler(MediaFilePlayer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // check for queued data
                if (owner.dataSource.hasData()) {
                    // While stopped or paused the polling loop ends; play() revives it by sending
                    // message 2.
                    if (owner.userStopped || owner.paused) {
                        break;
                    }
                    // This onResume pairs with the onPause reported below when waiting began.
                    if (owner.waitingForData) {
                        owner.listener.onResume(owner);
                        owner.waitingForData = false;
                    }
                    owner.sendMessage(2);
                } else {
                    // If all audio data is dealt, stop player safely
                    if (owner.dataSource.isComplete()) {
                        SpeechLogger.logD("no more data");
                        // Once a chunk has started, CompletionListener handles the final stop;
                        // forceStop true here skips the onError 4001 report.
                        if (!owner.started && owner.isRunning) {
                            owner.stop(true, true);
                        }
                        break;
                    }

                    // If no more data for waiting, deal with it
                    try {
                        // This blocks the player thread, so an empty queue is rechecked roughly
                        // every 20 ms.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        SpeechLogger.logD("cancel wait package");
                    }
                    // onPause is reported only after playback has begun, and only once per waiting
                    // spell.
                    if (owner.started && !owner.waitingForData) {
                        owner.waitingForData = true;
                        owner.listener.onPause(owner);
                    }
                    SpeechLogger.logV("wait for new data...");
                    owner.sendMessage(0);
                }
                break;
            case 2: // play the next queued chunk
                if (!owner.paused) {
                    if (owner.dataSource.hasData()) {
                        AudioChunk audioChunk = owner.dataSource.poll();
                        owner.dataLength = Math.abs(audioChunk.length);
                        byte[] data = audioChunk.data;
                        // Completeness is checked after polling, so an empty final chunk stops the
                        // player; a non-empty final chunk still plays, and CompletionListener
                        // stops afterwards.
                        if (owner.dataSource.isComplete()) {
                            SpeechLogger.logD("all data enqueued");
                            if (data.length == 0) {
                                // The last chunk is empty, stop safely
                                owner.stop(false, true);
                            }
                        }
                        if (data.length > 0) {
                            // Need to play retained data regardless of whether cmd stop
                            if (owner.config.getParams().get("").equals("3")) {
                                owner.playAudio(data);
                            } else {
                                owner.playPcm(data);
                            }
                            SpeechLogger.logD("player playing");
                        }
                    } else {
                        // Waiting for more data
                        owner.sendMessage(0);
                    }
                }
                break;
        }
        // The base handler is called after either case, and also for unknown codes.
        super.handleMessage(msg);
    }
}
