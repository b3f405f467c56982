/*
 * Gson maps the home-menu answer onto nested classes: data holds the driver's info and the list of
 * menu entries, and each entry has a name, an icon and a url.
 */
package com.peltelin.driver.nmodel;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.util.List;

/**
 * 首页菜单的响应：司机信息与金刚位菜单
 */
public class NIndexMenuResponse extends NBaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        /**
         * Read from the JSON key "driver_info"; Gson leaves it null when that key is absent.
         */
        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        /** 金刚位菜单 */
        @SerializedName("menus")
        public List<Menu> menus;

        /** 一个菜单入口 */
        public static class Menu {
            @SerializedName("name")
            public String name;

            @SerializedName("icon")
            public String icon;

            @SerializedName("url")
            public String url;
        }

        /** 司机信息 */
        public static class DriverInfo {
            @SerializedName("name")
            public String name;
        }
    }
}
