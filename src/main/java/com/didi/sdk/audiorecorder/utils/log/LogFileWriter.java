/*
 * Appends UTF-8 lines to log files through one cached LogFileOutputStream per absolute path, held
 * in a static map for the life of the process. Every call goes through the single synchronized
 * static method, so lines written from different threads never interleave within a file.
 */
package com.didi.sdk.audiorecorder.utils.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Appends log lines to files, one {@link LogFileOutputStream} per file, so a failing file backs
 * off instead of being retried on every line.
 */
public final class LogFileWriter {

    private static final Map<String, LogFileOutputStream> streams = new HashMap<>();

    private LogFileWriter() {
    }

    /** Writes the line and a line break, then flushes; false when the file cannot be opened. */
    public static synchronized boolean append(File file, String line) {
        // Keyed by absolute path, so two File objects that name the same file share one stream.
        LogFileOutputStream out = streams.get(file.getAbsolutePath());
        if (out == null) {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            try {
                out = new LogFileOutputStream(file, true);
            } catch (FileNotFoundException e) {
                return false;
            }
            // Only a stream that opened is cached; after a failure the next call tries the folder
            // and the file again.
            streams.put(file.getAbsolutePath(), out);
        }
        byte[] bytes = (line + '\n').getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
        out.flush();
        return true;
    }
}
