/*
 * Wraps a log file in a buffered stream whose write and flush never throw. An IOException switches
 * it to a backing-off state with a Backoff timer, and bytes written in that state are dropped.
 * When the timer lets an attempt through, the stream is closed and reopened in append mode, and
 * writing resumes on the next call. A successful write or flush discards the timer, so a later
 * failure starts again at the shortest delay.
 */
package com.didi.sdk.audiorecorder.utils.log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * 一个代理的文件输出流
 */
final class LogFileOutputStream extends OutputStream {

    protected boolean writable = true;
    /** log文件 */
    private File file;
    /** 文件输出流 */
    private FileOutputStream fileStream;
    /** BufferedOutputStream */
    protected OutputStream out;
    private Backoff backoff;

    public LogFileOutputStream(File file, boolean append) throws FileNotFoundException {
        this.file = file;
        this.fileStream = new FileOutputStream(file, append);
        this.out = new BufferedOutputStream(fileStream);
        writable = true;
    }

    //包含降级处理
    private boolean isBackingOff() {
        // 当前是不响应的状态
        return backoff != null && !writable;
    }

    @Override
    public void write(final byte[] b, final int off, final int len) {
        // While backing off, the incoming bytes are discarded, even on the call that reopens the
        // file. Only later calls reach the new stream.
        if (isBackingOff()) {
            //当前是backoff状态
            if (!backoff.isWaiting()) {
                //backoff状态结束，重新打开降级流
                reopenStream();
            }
        } else {
            try {
                //当前非backoff状态，直接写入输出流
                out.write(b, off, len);
                clearBackoff();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    @Override
    public void write(final int b) {
        if (isBackingOff()) {
            if (!backoff.isWaiting()) {
                reopenStream();
            }
        } else {
            try {
                out.write(b);
                clearBackoff();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    @Override
    public void flush() {
        if (out != null) {
            try {
                out.flush();
                clearBackoff();
            } catch (IOException e) {
                onWriteError(e);
            }
        }
    }

    public FileChannel getChannel() {
        // Reads fileStream, which openAppendStream replaces on each reopen, so a channel obtained
        // earlier belongs to the previous stream.
        return out == null ? null : fileStream.getChannel();
    }

    public File getFile() {
        return file;
    }

    String describe() {
        return "mFile [" + file + "]";
    }

    OutputStream openAppendStream() throws IOException {
        this.fileStream = new FileOutputStream(file, true);
        return new BufferedOutputStream(fileStream);
    }

    /** 当前已经恢复，清空状态 */
    private void clearBackoff() {
        if (backoff != null) {
            backoff = null;
        }
    }

    /** 出错处理，设置标志，进入backoff状态 */
    void onWriteError(IOException e) {
        // An existing Backoff is kept on repeated errors, so its delay keeps growing (20, 80, 320
        // ms and so on) instead of restarting.
        writable = false;
        if (backoff == null) {
            backoff = new Backoff();
        }
    }

    @Override
    public void close() throws IOException {
        if (out != null) {
            out.close();
        }
    }

    //重新打开文件流
    void reopenStream() {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If reopening fails, writable stays false and the Backoff has already scheduled its next
        // attempt, so the following retry waits for the next, longer delay.
        try {
            out = openAppendStream();
            writable = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
