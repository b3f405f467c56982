/*
 * Gson response model for a set-online-status reply. Its "data" object describes an interception:
 * an integer type, extra data such as biz and check codes, a display type, a face session, an
 * interrupt URL, a destination point, and an NInterceptPageInfo page description. Every nested
 * type is Serializable.
 */
package com.peltelin.driver.homepage.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NSetOnlineStatusResponse extends NBaseResponse {

    @SerializedName("data")
    public InterceptData interceptData;

    public class DesLocation implements Serializable {

        /**
         * Destination coordinates stored as double latitude and longitude.
         */
        @SerializedName("lat")
        public double lat;
        
        @SerializedName("lng")
        public double lng;
    }

    public class InterceptOtherData implements Serializable {

        @SerializedName("biz_code")
        public int bizCode;
        
        @SerializedName("check_type")
        public int checkType;
        
        @SerializedName("displayType")
        public int displayType;
        
        @SerializedName("interveneName")
        public String interveneName;
        
        @SerializedName("face_session")
        public String faceSession;
        
        @SerializedName("interrupt_url")
        public String interruptUrl;
        
        @SerializedName("desLocation")
        public DesLocation desLocation;
    }

    public static class InterceptData implements Serializable {

        /**
         * InterceptType lists 0 to 5, but nothing here checks the value, so Gson stores whatever
         * integer the reply holds.
         */
        @SerializedName("type")
        @InterceptType
        public int type;
        
        @SerializedName("other_data")
        public InterceptOtherData otherData;
        
        @SerializedName("hook_info")
        public NInterceptPageInfo hookInfo;

        /**
         * Kept at runtime, so it can be read by reflection; the int members of an annotation
         * interface are implicitly public static final constants.
         */
        @Retention(RetentionPolicy.RUNTIME)
        public @interface InterceptType {

            int INTERCEPT_TYPE_0 = 0;
            int INTERCEPT_TYPE_1 = 1;
            int INTERCEPT_TYPE_2 = 2;
            int INTERCEPT_TYPE_3 = 3;
            int INTERCEPT_TYPE_4 = 4;
            int INTERCEPT_TYPE_5 = 5;
        }
    }

}
