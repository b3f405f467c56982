// Stand-in for the closed face SDK's error handler type: gets the errors the SDK reports.
package com.didichuxing.sdk.alphaface.util;

public interface ErrorHandler {
    void handle(Throwable error);
}
