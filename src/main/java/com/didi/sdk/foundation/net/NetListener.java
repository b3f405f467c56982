package com.didi.sdk.foundation.net;

/**
 * Result of one request sent through {@link NetClient}. The tag is the request's key, or its URL
 * when no key was set. T is the type the answer is parsed into (String gives the raw body).
 */
public interface NetListener<T> {

    void onSuccess(String tag, T data);

    /**
     * A failed transport, an HTTP error or an answer with errno != 0. The response is the parsed
     * answer where there was one, otherwise a local one with a negative errno.
     */
    default void onFailure(String tag, BaseNetResponse response) {
    }
}
