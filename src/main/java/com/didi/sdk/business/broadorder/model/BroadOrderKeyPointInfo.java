/*
 * Gson-mapped key figure of an order card. OrderKeyInfoAreaView shows position2 and position3
 * joined as the value line, with position1 beneath them.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One key figure of an order card: title, value and unit.
 */
public class BroadOrderKeyPointInfo implements Serializable {
    @SerializedName("position1")
    public String position1;

    @SerializedName("position2")
    public String position2;

    @SerializedName("position3")
    public String position3;
}
