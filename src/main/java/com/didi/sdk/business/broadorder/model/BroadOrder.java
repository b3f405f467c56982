// PROVISIONAL: owned by broad
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A broadcast order, as far as the order selector reads it.
 */
public class BroadOrder implements Serializable {

    @SerializedName("oid")
    public String mOid;

    @SerializedName("push_token")
    public String mPushToken;

    @SerializedName("pull_type")
    public int mPullType;

    @SerializedName("dispatch_type")
    public int dispatchType;

    public boolean isFromHhOrderSelector;

    public boolean isGrabFromDmcMsg;
}
