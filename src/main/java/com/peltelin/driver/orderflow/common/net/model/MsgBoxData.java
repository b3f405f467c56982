/*
 * Holds the parsed message-box answer: the outer response carries one GetMsgBox under data. Its
 * fields say which scene and status the message is for, what the bar shows, and how it is spoken
 * or played, with a StatisticsContent for tracking.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.model.TagInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the message-box request of a served order: the status message of the order's scene.
 */
public class MsgBoxData extends BaseNetResponse {

    @SerializedName("data")
    public GetMsgBox data;

    /**
     * One scene's message: its text and tags for the bar, the order status it belongs to, and
     * how it is announced (broadcast_type 0 speaks tts, 2 plays voiceUrl, 1 is silent).
     */
    public static class GetMsgBox implements Serializable {
        /**
         * sceneId and status are primitive ints, so a key the answer leaves out reads as 0.
         */
        @SerializedName("scene_id")
        public int sceneId;

        @SerializedName("broadcast_type")
        public int broadcast_type;

        @SerializedName("tts")
        public String tts;

        @SerializedName("voice_url")
        public String voiceUrl;

        @SerializedName("statistics_content")
        public StatisticsContent statistics_content;

        @SerializedName("status")
        public int status;

        @SerializedName("tag_list")
        public List<TagInfo> tagEntity;

        @SerializedName("text")
        public String text;

        @Override
        public String toString() {
            // Log form only: it leaves out the announcement fields, the tags and the tracking
            // data.
            return "GetMsgBox{scene=" + sceneId + ", status=" + status + ", text=" + text + "}";
        }
    }

    /** What the announcement is tracked with. */
    public static class StatisticsContent implements Serializable {
        /**
         * Both tracking fields stay the server's strings; nothing here parses statis_params.
         */
        @SerializedName("msg_event_id")
        public String msg_event_id;

        @SerializedName("statis_params")
        public String statis_params;
    }
}
