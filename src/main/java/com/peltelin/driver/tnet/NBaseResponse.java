/*
 * Serves as the base for JSON responses read by Gson. It carries an error number and message
 * mapped from the keys errno and errmsg, with plain getters and setters.
 */
package com.peltelin.driver.tnet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NBaseResponse implements Serializable {
    @SerializedName("errno")
    protected int errno = -1;
    @SerializedName("errmsg")
    protected String errmsg;

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setErrmsg(String errmsg) {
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
        return "NBaseResponse{"
                + "errno=" + errno
                + ", errmsg='" + errmsg
                + '\'' + '}';
    }
}
