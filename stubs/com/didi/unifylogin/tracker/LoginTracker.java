// Stand-in for the closed sign-in SDK's tracker of failed sign-ins: counts them in memory.
package com.didi.unifylogin.tracker;

public final class LoginTracker {

    /** Failures after which no more retries are offered. */
    private static final int MAX_RETRIES = 5;

    private static int failures;

    private LoginTracker() {
    }

    public static void recordFailure() {
        failures++;
    }

    public static int getRetryCount() {
        return failures;
    }

    public static boolean canRetry() {
        return failures < MAX_RETRIES;
    }
}
