/*
 * Describes the heat-map server answer that Gson fills from JSON, each annotated field taking the
 * value of the key named in its annotation. The top level adds a source code and a data payload to
 * the common network response. The payload gathers the dispatch center, recommended spots, area
 * polygons, dynamic price labels, switches, top board text and the driver's service details. The
 * nested types are plain records with no logic beyond label validation and toString helpers, so
 * readers must handle fields that are missing from the JSON and stay at their defaults.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NHotMapInfo extends BaseNetResponse {

    /**
     * KIND_DEFAULT and KIND_SINGLE are aliases of 0 and 1, so comparisons against them match the
     * same values as KIND_NONE and KIND_ONE.
     */
    public final static int KIND_NONE = 0;
    public final static int KIND_THREE = 3;
    public final static int KIND_ONE = 1;
    public final static int KIND_DEFAULT = KIND_NONE;
    public final static int KIND_SINGLE = KIND_ONE;

    @SerializedName("source")
    public int source;
    @SerializedName("data")
    public Payload data;

    public static class DynamicPriceLabel implements Serializable {
        /**
         * 倍率等级，[0,2]
         */
        public static final int LEVEL_LOW = 0;
        public static final int LEVEL_MID = 1;
        public static final int LEVEL_HIGH = 2;
        @SerializedName("coord")
        public Coord location;
        @SerializedName("score")
        public int bgColorLevel;
        @SerializedName("text")
        public String title;

        /**
         * A label is unusable when its level falls outside LEVEL_LOW to LEVEL_HIGH or its text is
         * empty; for example score 3 with text set, or score 1 with empty text, both return true.
         */
        public boolean isInvalid() {
            return bgColorLevel < LEVEL_LOW || bgColorLevel > LEVEL_HIGH || TextUtil.isEmpty(title);
        }

        @Override
        public String toString() {
            return "DynamicPriceLabel{" +
                    "location=" + location +
                    ", bgColorLevel=" + bgColorLevel +
                    ", title='" + title + '\'' +
                    '}';
        }

        public static class Coord implements Serializable {
            public double latitude;
            public double longitude;

            @Override
            public String toString() {
                return "Coord{" +
                        "latitude=" + latitude +
                        ", longitude=" + longitude +
                        '}';
            }
        }
    }

    /**
     * Body of the answer under the data key; fields absent from the JSON stay null for objects and
     * 0 for the int switches and the refresh time.
     */
    public class Payload {
        @SerializedName("DispCenter")
        public RecomItem mCenter;
        @SerializedName("Recom")
        public ArrayList<RecomItem> mRecoms;
        @SerializedName("Area")
        public ArrayList<AreaPolygon> mAreas;
        @SerializedName("Labels")
        public ArrayList<DynamicPriceLabel> mLabels;
        @SerializedName("RecomSwitch")
        public int mRecomSwitch;
        @SerializedName("RecomTitle")
        public String mRecomTitle;
        @SerializedName("RecomText")
        public String mRecomText;

        @SerializedName("TopBoardUrl")
        public String mTopBoardUrl;

        @SerializedName("TopBoardSwitch")
        public int mTopBoardSwitchFlag;

        @SerializedName("TopBoard")
        public String topBoard;

        @SerializedName("driver_info")
        public DriverInfo mCurrentDriverInfo;

        @SerializedName("RefreshTime")
        public int mRefreshTime;
    }

    public class DriverInfo {
        @SerializedName("business_id")
        public int mBusinessId; //  服务品类标识
        @SerializedName("car_level")
        public String mCarLevel;
        @SerializedName("open_gs")
        public int mOpenGs;
    }

    /**
     * Recommended spot; style, selected, expanded, hint, label and index carry no annotation, so
     * they start at 1, false, false, null, null and -1 unless the JSON holds keys with those exact
     * field names.
     */
    public static class RecomItem {
        public int style = 1;
        public boolean selected = false;
        public boolean expanded = false;
        @SerializedName("Lat")
        public double mLat;
        @SerializedName("Lng")
        public double mLng;
        @SerializedName("Dist")
        public double mDist;
        @SerializedName("Name")
        public String mName;
        @SerializedName("RecId")
        public String mRecId;
        @SerializedName("RecType")
        public String mRecType;
        @SerializedName("labels")
        public List<LabelStyle> mLabels;
        @SerializedName("DistDesc")
        public String mDistDesc;
        @SerializedName("EtaDesc")
        public String mEtaDesc;
        @SerializedName("ext_title")
        public String mExtTitle;
        @SerializedName("ext_infos")
        public List<ExtraInfo> mExtraInfos;
        public String hint;
        public String label;
        public int index = -1;
    }

    public class ExtraInfo {
        @SerializedName("name")
        public String mName;
        @SerializedName("desc")
        public String mDesc;
        @SerializedName("num")
        public String mValue;
    }

    public class LabelStyle {
        @SerializedName("type")
        public int mType;
        @SerializedName("color_start")
        public String mColorStart;
        @SerializedName("color_end")
        public String mColorEnd;
        @SerializedName("desc")
        public String mDesc;
    }

    /**
     * Area polygon whose vertices arrive as one string under Vertex; points starts as an empty
     * list, so it is not null after construction unless the JSON carries a points key.
     */
    public class AreaPolygon {
        @SerializedName("Vertex")
        public String mVertexs;
        @SerializedName("InfoText")
        public String mInfoText;
        @SerializedName("Color")
        public String mColor;
        @SerializedName("Transparency")
        public double mTransparency;
        public ArrayList<LatLng> points = new ArrayList<LatLng>();
    }
}
