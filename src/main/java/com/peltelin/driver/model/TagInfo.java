/*
 * Tag display data that Gson fills from the JSON keys named in the annotations and that is read
 * through the ITag getters. Background colours can come as one solid colour or as a start and end
 * pair, and optBackgroundColors turns whichever fields are set into an array.
 */
package com.peltelin.driver.model;

import com.didi.sdk.tools.widgets.tag.ITag;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.sdk.util.StringUtils;

import org.jetbrains.annotations.Nullable;

public class TagInfo implements ITag, java.io.Serializable {

    @SerializedName("tag_icon_url")
    public String iconUrl;

    @SerializedName("text")
    public String text;

    @SerializedName("text_color")
    public String textColor;

    @SerializedName("background_color")
    public String backgroundColor;

    @SerializedName("background_color_start")
    public String backgroundColorStart;

    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    @Nullable
    @Override
    public String optIconUrl() {
        return iconUrl;
    }

    @Nullable
    @Override
    public String optText() {
        return text;
    }

    @Nullable
    @Override
    public String optTextColor() {
        return textColor;
    }

    /**
     * Priority: a solid backgroundColor wins; otherwise a complete start/end pair gives two
     * colours; otherwise whichever single end is set. Example: empty backgroundColor, start
     * "#FF0000", empty end gives {"#FF0000"}.
     */
    @Nullable
    @Override
    public String[] optBackgroundColors() {
        if (!StringUtils.isEmpty(backgroundColor)) {
            // 如果有背景色
            return new String[] {backgroundColor};
        } else if (!StringUtils.isEmpty(backgroundColorStart) &&
                !StringUtils.isEmpty(backgroundColorEnd)) {
            // 渐变色
            return new String[] {backgroundColorStart, backgroundColorEnd};
        } else if (!StringUtils.isEmpty(backgroundColorStart)) {
            // Only one end of the gradient is set, so it is used alone as a flat colour.
            return new String[] {backgroundColorStart};
        } else if (!StringUtils.isEmpty(backgroundColorEnd)) {
            return new String[] {backgroundColorEnd};
        }
        // Null rather than an empty array when every colour field is empty.
        return null;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes, so they cannot be told apart from the
        // literal text null.
        return "TagInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundColorStart='" + backgroundColorStart + '\'' +
                ", backgroundColorEnd='" + backgroundColorEnd + '\'' +
                '}';
    }
}
