/*
 * Gson-mapped model for a card with a background image, a two-color gradient, a description used
 * as the title, and a list of award items, each with its own background, value, unit, description
 * and corner-tag image. Gson fills the public fields by the JSON keys in the SerializedName
 * annotations, so a field can be renamed freely but changing a key breaks parsing.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BroadOrderCapInfo {
    //背景图
    @SerializedName("background_url")
    public String bgIconUrl;
    //背景渐变色开始色值
    @SerializedName("background_color_from")
    public String bgColorFrom;
    //背景渐变色结束色值
    @SerializedName("background_color_to")
    public String bgColorTo;
    //title
    @SerializedName("desc")
    public String title;

    /**
     * Filled from award_list; Gson leaves it null when the key is absent, so callers must check it
     * before iterating.
     */
    @SerializedName("award_list")
    public List<Item> items;

    public static class Item {
        //item背景
        @SerializedName("item_background_url")
        public String bgUrl;
        //item值
        @SerializedName("item_content")
        public String value;
        //item单位
        @SerializedName("item_unit")
        public String unit;
        //item内容
        @SerializedName("item_desc")
        public String desc;
        //item角标
        @SerializedName("item_tag_url")
        public String tagUrl;

        @Override
        public String toString() {
            return "Item{" +
                    "bgUrl='" + bgUrl + '\'' +
                    ", value='" + value + '\'' +
                    ", unit='" + unit + '\'' +
                    ", desc='" + desc + '\'' +
                    ", tagUrl='" + tagUrl + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The list is printed through List.toString, which calls Item.toString for each entry.
        return "BroadOrderCapInfo{" +
                "bgIconUrl='" + bgIconUrl + '\'' +
                ", bgColorFrom='" + bgColorFrom + '\'' +
                ", bgColorTo='" + bgColorTo + '\'' +
                ", title='" + title + '\'' +
                ", items=" + items +
                '}';
    }
}
