/*
 * play() starts a HandlerThread, and once its looper is ready a PlayerHandler receives message 0
 * (check the queue) and message 2 (play the next chunk). CompletionListener posts message 2 again
 * each time a chunk's file finishes. Each chunk is written to a fresh cache file and then reset,
 * prepared and started on the single MediaPlayer. playFile and stop() share the lock, so a stop
 * never interleaves with preparing a chunk. stop() releases the player, quits the thread, clears
 * pending messages and reports onStop at most once per run.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.AudioDataQueue;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays queued audio data through a MediaPlayer by way of temporary files.
 */
public class MediaFilePlayer extends AbstractPlayer {

    private PlayerThread playerThread;
    private Handler handler;

    private MediaPlayer mediaPlayer;
    private Context context;
    /**
     * The file for the chunk now handed to the MediaPlayer; each playFile call replaces it, and
     * CompletionListener deletes it when that chunk ends.
     */
    File tempFile;
    /**
     * Set by PlayerHandler to the absolute value of the last polled chunk's length field.
     */
    int dataLength;

    /**
     * A zero-length array used only as a monitor for playFile and stop().
     */
    private byte[] lock;

    /**
     * True from a successful prepare until completion or stop; play() reads it to choose between
     * resuming the MediaPlayer and requesting the next chunk.
     */
    boolean prepared = false;
    int retries = 0;

    public MediaFilePlayer(Context context, AudioDataQueue dataSource,
                                SpeechConfig config, PlayerListener listener) {
        // Only the application context is kept, and it is used just for the cache directory.
        this.context = context.getApplicationContext();
        this.dataSource = dataSource;
        this.config = config;
        this.listener = listener;
        setupPlayer();
        lock = new byte[0];
    }

    /**
     * Also called by play() to rebuild the player after stop() has released it and set it to null.
     */
    private void setupPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnErrorListener(new ErrorListener(this));
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
    }

    void playAudio(byte[] data) {
        playFile(data, "");
    }

    final void playPcm(byte[] pcmData) {
        playFile(ServerCommonUtility.addCAFHeaderForPCMData(pcmData), "");
    }

    private void playFile(byte[] data, String postfix) {
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // deleteOnExit is a fallback for files that CompletionListener never gets to delete,
            // such as when playback fails or is stopped mid-chunk.
            tempFile = File.createTempFile("didi_speech", postfix, context.getCacheDir());
            tempFile.deleteOnExit();
            fileOutputStream = new FileOutputStream(tempFile);
            fileOutputStream.write(data);
            fileOutputStream.close();

            // started only becomes true after a successful start below, so onStart is reported for
            // a chunk played before anything has started.
            if (!started) {
                // Only one started event
                listener.onStart(this);
            }

            synchronized (lock) {
                // The check happens inside the lock, so once stop() has run, no chunk is reset or
                // prepared on the released player.
                if (userStopped) {
                    SpeechLogger.logD("player has stopped by user");
                    return;
                }
                mediaPlayer.reset();
                fileInputStream = new FileInputStream(tempFile);
                mediaPlayer.setDataSource(fileInputStream.getFD());
                fileInputStream.close();
                mediaPlayer.setAudioStreamType(config.getStreamType());
                // This is a synchronous prepare, so it blocks the player thread until the file is
                // ready.
                mediaPlayer.prepare();
                prepared = true;
                mediaPlayer.start();
                if (!started) {
                    started = true;
                }
            }
        } catch (IOException e) {
            // Any failure writing or playing a chunk ends the whole session through stop(false,
            // true), which reports onStop and, if no chunk had started yet, onError 4001 first.
            e.printStackTrace();
            stop(false, true);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stop(false, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stop(false, true);
        } catch (Exception exception) {
            exception.printStackTrace();
            stop(false, true);
        } finally {
            // These close the streams again in case an exception skipped the explicit close calls
            // above.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void play() {
        // When not running this starts a fresh session with a new thread; otherwise it resumes
        // after a pause.
        if (!isRunning) {
            if (mediaPlayer == null) {
                setupPlayer();
            }
            userStopped = false;
            isRunning = true;
            playerThread = new PlayerThread("MediaPlayerThread");
            playerThread.start();
        } else {
            paused = false;
            // A prepared chunk resumes where it paused; otherwise the handler is asked to fetch
            // the next chunk.
            if (prepared) {
                mediaPlayer.start();
            } else {
                // play the next queued chunk
                sendMessage(2);
            }
        }
        listener.onResume(this);
    }

    @Override
    protected void pause(boolean pauseForBusinessEvent) {
        // paused takes the argument's value, so only a pause with true also stops PlayerHandler
        // from fetching further chunks; onPause is reported either way.
        if (prepared) {
            paused = pauseForBusinessEvent;
            mediaPlayer.pause();
        }
        listener.onPause(this);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void stop(boolean forceStop, boolean triggerStopListener) {
        SpeechLogger.logD("player will stop");
        // Example: the first chunk fails in playFile while the session is running with started
        // still false, so the listener gets onError 4001 and then onStop.
        if (!started && triggerStopListener && !forceStop && isRunning) {
            listener.onError(this, 4001);
        }
        synchronized (lock) {
            userStopped = true;
            prepared = false;
            paused = false;
            waitingForData = false;
            // MediaPlayer.stop() is only called once a chunk has actually been started.
            if (started) {
                started = false;
                mediaPlayer.stop();
            }
        }
        releasePlayer();
        SpeechLogger.logV(" player released");
        try {
            // Quitting the looper and clearing messages keeps queued 0 or 2 messages from running
            // after the stop.
            if (playerThread != null) {
                playerThread.quit();
                playerThread = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because isRunning is cleared here, repeated stop() calls report onStop only once per
        // run.
        if (isRunning) {
            isRunning = false;
            if (triggerStopListener) {
                listener.onStop(this);
            }
        }
    }

    class PlayerThread extends HandlerThread {
        public PlayerThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // The handler exists only from this point, so sendMessage calls made earlier are
            // dropped.
            handler = new PlayerHandler(MediaFilePlayer.this, getLooper());
            // start checking for queued data
            sendMessage(0);
        }
    }

    public void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
