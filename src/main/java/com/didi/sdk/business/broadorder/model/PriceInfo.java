/*
 * Gson-mapped set of four custom price-bar strings read from the keys pos1 through pos4. Gson uses
 * the implicit no-argument constructor, so a missing key leaves its field at the empty string
 * rather than null. An explicit JSON null still sets it to null.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

public class PriceInfo {
    /**
     * 自定义价格条1
     */
    @SerializedName("pos1") public String position1 = "";
    /**
     * 自定义价格条2
     */
    @SerializedName("pos2") public String position2 = "";
    /**
     * 自定义价格条3
     */
    @SerializedName("pos3") public String position3 = "";
    /**
     * 自定义价格条4
     */
    @SerializedName("pos4") public String position4 = "";

    @Override
    public String toString() {
        return "PriceInfo{" +
                "position1='" + position1 + '\'' +
                ", position2='" + position2 + '\'' +
                ", position3='" + position3 + '\'' +
                ", position4='" + position4 + '\'' +
                '}';
    }
}
