/*
 * Gson maps the two envelope fields from the server's JSON. CommonRequestCallback also builds
 * these objects itself to describe failures, and it may overwrite errno with an HTTP status, so
 * both fields are public and can be changed.
 */
package com.didi.sdk.foundation.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the app's JSON answers: every answer carries errno (0 is success) and errmsg. Also
 * handed to {@link NetListener#onFailure} for transport failures, with a local errno.
 */
public class BaseNetResponse implements Serializable {

    @SerializedName("errno")
    public int errno;

    @SerializedName("errmsg")
    public String errmsg;

    /**
     * Gson fills the object through this no-argument constructor, so an answer without errno keeps
     * errno at 0 and reads as success.
     */
    public BaseNetResponse() {
    }

    public BaseNetResponse(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    @Override
    public String toString() {
        return "BaseNetResponse{errno=" + errno + ", errmsg='" + errmsg + "'}";
    }
}
