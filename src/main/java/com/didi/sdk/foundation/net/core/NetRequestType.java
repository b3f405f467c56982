/*
 * GET sends every parameter in the query; POST sends a form or a JSON body.
 */
package com.didi.sdk.foundation.net.core;

/**
 * HTTP method of a {@link com.didi.sdk.foundation.net.NetRequest}.
 */
public enum NetRequestType {
    GET,
    POST
}
