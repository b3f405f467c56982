/*
 * Gives tests one sleep just past a second, so the shared guard sees the previous click as old.
 */
package com.didi.sdk.tools.utils;

/**
 * The app's double-click guard ({@link DoubleClickUtil}) is shared by the whole process and reads
 * the real clock, so a click of another test (or class, in whatever order they run) within a second
 * drops the next guarded click. Tests call this before a guarded click.
 */
public final class ClickGuard {

    private ClickGuard() {
    }

    /** Waits until a click is no longer dropped as a double click. */
    public static void letClicksAge() throws InterruptedException {
        // 1001 ms, one more than a second, puts the gap clearly outside the guard's window.
        Thread.sleep(1001);
    }
}
