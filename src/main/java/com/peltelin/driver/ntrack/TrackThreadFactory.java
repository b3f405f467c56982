/*
 * Thread factory that names every thread TrackManagerThread and gives each one a
 * TrackExceptionHandler, bound to this factory, for uncaught exceptions.
 */
package com.peltelin.driver.ntrack;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

final class TrackThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r, "TrackManagerThread");
        thread.setUncaughtExceptionHandler(new TrackExceptionHandler(this));
        return thread;
    }
}
