/*
 * Gson-mapped header mark of an order: background gradient colours, a tips icon with its pop text,
 * and a mark image, each read from the JSON key on its field.
 */
package com.didi.sdk.business.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The header mark of an order in the order selector list.
 */
public class BroadOrderMarkInfo implements Serializable {
    @SerializedName("bg_gradient_colors")
    public String[] backgroundGradientColors;

    @SerializedName("tips_icon_url")
    public String tipsIconUrl;

    @SerializedName("tips_pop")
    public String markTipsPop;

    @SerializedName("mark_image_url")
    public String markImageUrl;
}
