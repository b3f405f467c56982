/*
 * Funnels every public method into two private paths. write builds the logcat line. writeToFile
 * calls write and then hands the same line to a SlaveLogger kept for the current files folder. The
 * only mutable state is that SlaveLogger, built lazily under the instance lock. getInstance and
 * getLogger return the same object.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.util.Log;

import com.didi.sdk.foundation.logger.SlaveLogger;

/**
 * The app's logger. Every level takes a message, optionally a tag and a throwable, and writes one
 * line to logcat under the tag (or {@link #DEFAULT_TAG}); the throwable's stack trace follows it.
 * DriverLogger, AppLogger, LogService and the other logger names of the app read this one class.
 * {@code logToFile} and {@code persist} also queue the line for {@link #LOG_FILE} under the app's
 * files folder, where {@link SlaveLogger} appends it, with its time, off the caller's thread.
 */
public final class ApiLogger {

    /**
     * Used whenever the tag is null; write also uses it for an empty tag.
     */
    public static final String DEFAULT_TAG = "DriverApp";
    public static final String LOG_FILE = "log/driver.log";

    private static final ApiLogger INSTANCE = new ApiLogger();

    /**
     * Built lazily by fileLogger and replaced when the files folder changes; only read and written
     * inside that synchronized method.
     */
    private SlaveLogger fileLogger;

    private ApiLogger() {
    }

    public static ApiLogger getInstance() {
        return INSTANCE;
    }

    public static ApiLogger getLogger() {
        return INSTANCE;
    }

    /**
     * log, info, i, infoWithTag, logWithTag, record and print all write at INFO to logcat only;
     * none of them reaches the log file, and infoWithTag and logWithTag behave exactly like info.
     */
    public void log(String msg) {
        write(Log.INFO, null, msg, null);
    }

    /**
     * A null or empty tag falls back to DEFAULT_TAG in write.
     */
    public void log(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void log(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void log(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void info(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void info(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void info(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void i(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void i(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void i(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void infoWithTag(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void infoWithTag(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void infoWithTag(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void infoWithTag(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void logWithTag(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void logWithTag(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void logWithTag(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void logWithTag(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public void record(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void record(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void record(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void record(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    /**
     * persist and logToFile are the only methods that also queue the line for the file; both use
     * INFO.
     */
    public void persist(String msg) {
        writeToFile(Log.INFO, null, msg, null);
    }

    public void persist(String tag, String msg) {
        writeToFile(Log.INFO, tag, msg, null);
    }

    public void persist(String msg, Throwable t) {
        writeToFile(Log.INFO, null, msg, t);
    }

    public void persist(String tag, String msg, Throwable t) {
        writeToFile(Log.INFO, tag, msg, t);
    }

    public void logToFile(String msg) {
        writeToFile(Log.INFO, null, msg, null);
    }

    public void logToFile(String tag, String msg) {
        writeToFile(Log.INFO, tag, msg, null);
    }

    public void logToFile(String msg, Throwable t) {
        writeToFile(Log.INFO, null, msg, t);
    }

    public void logToFile(String tag, String msg, Throwable t) {
        writeToFile(Log.INFO, tag, msg, t);
    }

    public void print(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public void print(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public void print(String msg, Throwable t) {
        write(Log.INFO, null, msg, t);
    }

    public void print(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    /**
     * debug, d and debugWithTag write at DEBUG; no Log.isLoggable check is made, so the line is
     * always handed to logcat.
     */
    public void debug(String msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void debug(String msg, Throwable t) {
        write(Log.DEBUG, null, msg, t);
    }

    public void debug(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public void d(String msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void d(String msg, Throwable t) {
        write(Log.DEBUG, null, msg, t);
    }

    public void d(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    /**
     * warning and warn are the same WARN level with the same overloads.
     */
    public void warning(String msg) {
        write(Log.WARN, null, msg, null);
    }

    public void warning(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public void warning(String msg, Throwable t) {
        write(Log.WARN, null, msg, t);
    }

    public void warning(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public void warn(String msg) {
        write(Log.WARN, null, msg, null);
    }

    public void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public void warn(String msg, Throwable t) {
        write(Log.WARN, null, msg, t);
    }

    public void warn(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    /**
     * error, e and logError write at ERROR; the overloads differ only in tag and throwable.
     */
    public void error(String msg) {
        write(Log.ERROR, null, msg, null);
    }

    public void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void error(String msg, Throwable t) {
        write(Log.ERROR, null, msg, t);
    }

    public void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public void e(String msg) {
        write(Log.ERROR, null, msg, null);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void e(String msg, Throwable t) {
        write(Log.ERROR, null, msg, t);
    }

    public void e(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public void logError(String msg) {
        write(Log.ERROR, null, msg, null);
    }

    public void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public void logError(String msg, Throwable t) {
        write(Log.ERROR, null, msg, t);
    }

    public void logError(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    /**
     * VERBOSE is the lowest priority android.util.Log defines.
     */
    public void verbose(String msg) {
        write(Log.VERBOSE, null, msg, null);
    }

    public void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public void verbose(String msg, Throwable t) {
        write(Log.VERBOSE, null, msg, t);
    }

    public void verbose(String tag, String msg, Throwable t) {
        write(Log.VERBOSE, tag, msg, t);
    }

    public void debugWithTag(String msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public void debugWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public void debugWithTag(String msg, Throwable t) {
        write(Log.DEBUG, null, msg, t);
    }

    public void debugWithTag(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    private void writeToFile(int priority, String tag, String msg, Throwable t) {
        // The line goes to logcat first, so it is logged there even when no context exists yet and
        // the file step is skipped.
        write(priority, tag, msg, t);
        SlaveLogger logger = fileLogger();
        if (logger != null) {
            // Only a null tag is replaced here, so an empty tag reaches the file as empty while
            // logcat shows DEFAULT_TAG; String.valueOf turns a null message into "null", as write
            // does.
            logger.log(LOG_FILE, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg), t, priority);
        }
    }

    /** The writer of the app's files folder, once the app's context is known. */
    private synchronized SlaveLogger fileLogger() {
        // Returns null until ContextProviderService has a context, so lines persisted before then
        // do not reach the file.
        Context context = ContextProviderService.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // The logger is tied to the folder it was built with; if the context's files folder
        // differs, a new one replaces it, and synchronized keeps two threads from each building
        // one.
        if (fileLogger == null || !fileLogger.getDir().equals(context.getFilesDir())) {
            fileLogger = new SlaveLogger(context.getFilesDir());
        }
        return fileLogger;
    }

    private void write(int priority, String tag, String msg, Throwable t) {
        // A null message becomes the text "null" rather than failing.
        String text = msg == null ? "null" : msg;
        if (t != null) {
            // The stack trace goes on the lines after the message in the same logcat entry, for
            // example "upload failed" followed by the exception's trace.
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // The priority is the android.util.Log constant the public method chose, for example
        // Log.WARN for warn.
        Log.println(priority, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, text);
    }
}
