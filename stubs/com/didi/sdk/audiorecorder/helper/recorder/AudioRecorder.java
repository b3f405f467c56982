// Stand-in for the closed audio-recorder SDK's recorder: it reads 16 kHz mono 16-bit PCM from
// Android's AudioRecord, paced to the sample clock, into WAV segment files. The listener
// interfaces are the ones the SDK calls back.
package com.didi.sdk.audiorecorder.helper.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.didi.sdk.audiorecorder.utils.RecordLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioRecorder {

    /** Hears the recorder's state. */
    public interface OnRecordStateListener {
        void onStart();

        void onResume();

        void onPause();

        void onStop();
    }

    /** Hears that the recorder could not record. */
    public interface OnRecorderErrorListener {
        void onRecorderError(int errorNo);
    }

    /** Hears that the audio stream broke while recording. */
    public interface OnRecordDataListener {
        void onError(int errorNo);
    }

    /** Hears the files and failures of the recording thread. */
    public interface Sink {
        void onSegmentFinished(File file, long startTime, long duration);

        void onReadError(int code);
    }

    public static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    private static final int HEADER_SIZE = 44;

    private final File dir;
    private final Sink sink;
    private AudioRecord record;
    private Thread thread;
    private volatile boolean running;
    private volatile boolean paused;
    private RandomAccessFile out;
    private File file;
    private long startTime;
    private long written;

    public AudioRecorder(File dir, Sink sink) {
        this.dir = dir;
        this.sink = sink;
    }

    /** Opens the microphone and the first segment; false when either can't be opened. */
    public synchronized boolean start(String name) {
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 10);
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED || !openSegment(name)) {
                record.release();
                record = null;
                return false;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            RecordLogger.error("microphone not opened", e);
            return false;
        }
        running = true;
        thread = new Thread(this::readLoop, "audio-recorder");
        thread.start();
        return true;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    /** Ends the current segment and goes on in a new one. */
    public synchronized void slice(String name) {
        if (running) {
            finishSegment();
            openSegment(name);
        }
    }

    /** Ends the recording and its last segment. */
    public void stop() {
        Thread t;
        synchronized (this) {
            running = false;
            notifyAll();
            t = thread;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            finishSegment();
            if (record != null) {
                record.stop();
                record.release();
                record = null;
            }
        }
    }

    private void readLoop() {
        byte[] buf = new byte[BYTES_PER_SECOND / 10];
        long clockStart = System.nanoTime();
        long clockBytes = 0;
        while (running) {
            synchronized (this) {
                while (paused && running) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                    clockStart = System.nanoTime();
                    clockBytes = 0;
                }
            }
            if (!running) {
                break;
            }
            int n = record.read(buf, 0, buf.length);
            if (n < 0) {
                running = false;
                sink.onReadError(n);
                break;
            }
            synchronized (this) {
                if (out != null && !paused) {
                    try {
                        out.write(buf, 0, n);
                        written += n;
                    } catch (IOException e) {
                        RecordLogger.error("segment not written", e);
                    }
                }
            }
            // A real microphone gives its bytes at the sample rate; reads are held to that clock.
            clockBytes += n;
            long due = clockStart + clockBytes * 1_000_000_000L / BYTES_PER_SECOND;
            long wait = (due - System.nanoTime()) / 1_000_000L;
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private boolean openSegment(String name) {
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        startTime = System.currentTimeMillis();
        file = new File(dir, name + "_" + startTime + ".wav");
        written = 0;
        try {
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[HEADER_SIZE]);
            return true;
        } catch (IOException e) {
            RecordLogger.error("segment not opened", e);
            out = null;
            return false;
        }
    }

    /** Writes the WAV header with the final sizes and hands the file over. */
    private void finishSegment() {
        if (out == null) {
            return;
        }
        try {
            out.seek(0);
            out.write(header(written));
            out.close();
        } catch (IOException e) {
            RecordLogger.error("segment not closed", e);
        }
        out = null;
        sink.onSegmentFinished(file, startTime, written * 1000 / BYTES_PER_SECOND);
    }

    private static byte[] header(long dataSize) {
        byte[] h = new byte[HEADER_SIZE];
        put(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataSize));
        put(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, BYTES_PER_SECOND);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, (int) dataSize);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (v >>> (8 * i));
        }
    }
}
