/*
 * Gson response model whose "data" object carries two integer flags, need_offline and is_online,
 * on top of the common base response fields.
 */
package com.peltelin.driver.homepage.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

public class NGetOnlineStatus extends NBaseResponse {

    @SerializedName("data")
    public OnlineStatusData data;

    public static class OnlineStatusData {
        @SerializedName("need_offline")
        public int needOffline;

        @SerializedName("is_online")
        public int isOnline;
    }
}
