package com.peltelin.driver.nmodel;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * 首页菜单的响应：司机信息
 */
public class NIndexMenuResponse extends NBaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        /** 司机信息 */
        public static class DriverInfo {
            @SerializedName("name")
            public String name;
        }
    }
}
