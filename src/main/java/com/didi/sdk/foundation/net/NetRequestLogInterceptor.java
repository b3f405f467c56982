/*
 * Wraps chain.proceed to time the exchange. The request and response pass through unchanged.
 */
package com.didi.sdk.foundation.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor that logs each request's answer through {@link NetLogger}: method, address,
 * HTTP code and time taken, or the failure.
 */
public class NetRequestLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime measures elapsed time independent of the wall clock. Dividing by 1_000_000
        // truncates the result to whole milliseconds.
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            NetLogger.info(request.method() + " " + request.url() + " -> " + response.code()
                    + " in " + (System.nanoTime() - start) / 1_000_000L + " ms");
            return response;
        } catch (IOException e) {
            NetLogger.info(request.method() + " " + request.url() + " failed: " + e);
            // Rethrown so that the caller's failure handling still runs.
            throw e;
        }
    }
}
