package com.didi.sdk.foundation.net;

/**
 * Result of one request sent through {@link NetClient}. The tag is the request's key, or its URL
 * when no key was set. T is the type the answer is parsed into (String gives the raw body).
 */
public interface NetListener<T> {

    /**
     * The parsed answer, whatever its errno: the handler reads errno (0 is success) itself.
     */
    void onSuccess(String tag, T data);

    /**
     * No answer to read: a failed transport, an HTTP error status or a body that can't be read as
     * T. The response carries the HTTP status or a local negative errno (the server's errno and
     * errmsg when an unreadable body had them).
     */
    default void onFailure(String tag, BaseNetResponse response) {
    }
}
