/*
 * Gson-mapped payload of the checks asked after a trip, with each field bound to its JSON key by
 * @SerializedName. Both classes are Serializable, so the objects can go through Java
 * serialization, for example inside a Bundle.
 */
package com.peltelin.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The safety checks asked after a trip; for now the face check.
 */
public class SoterDetail implements Serializable {

    /**
     * Stays null when the JSON has no face key, since Gson leaves missing fields at their
     * defaults.
     */
    @SerializedName("face")
    public Face face;

    /**
     * The face check: its status (4 = required), the dialog texts, the face service's biz code and
     * session, a guide page, and after how many milliseconds the check opens by itself.
     */
    public static class Face implements Serializable {
        /**
         * Absent keys leave the int and long fields at 0 and the strings null.
         */
        @SerializedName("status")
        public int status;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        @SerializedName("biz_code")
        public int bizCode;

        @SerializedName("face_session")
        public String faceSession;

        @SerializedName("guide_page")
        public String guidePage;

        @SerializedName("auto_jump_in")
        public long autoJumpIn;
    }
}
