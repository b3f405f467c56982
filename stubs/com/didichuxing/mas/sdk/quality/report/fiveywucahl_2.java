// Stand-in for the error-log hook of the closed MAS quality SDK's report part, under the name the
// code uses: the app sets a handler that the SDK hands its own errors to.
package com.didichuxing.mas.sdk.quality.report;

public final class fiveywucahl_2 {

    /** Receives the SDK's errors: severity, message, cause. */
    public interface ErrorHandler {
        void onError(int severity, String message, Throwable throwable);
    }

    public static volatile ErrorHandler fiveoiwejuas;

    private fiveywucahl_2() {
    }
}
