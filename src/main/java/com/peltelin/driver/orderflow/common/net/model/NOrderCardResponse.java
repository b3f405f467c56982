/*
 * Gson maps the JSON "data" field of this response onto a BroadOrder, alongside whatever
 * NBaseResponse carries.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;

public class NOrderCardResponse extends NBaseResponse implements Serializable {
    @SerializedName("data")
    public BroadOrder data;
}
