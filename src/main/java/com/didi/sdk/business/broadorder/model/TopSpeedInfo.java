/*
 * Carries a top-speed order's id, push token and pull type between components as a Parcelable. The
 * fields are final and set once, either by the public constructor or when CREATOR rebuilds the
 * object from a parcel.
 */
package com.didi.sdk.business.broadorder.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 极速单: the order that went straight into serving, handed to the serving page so it can show
 * the order card.
 */
public class TopSpeedInfo implements Parcelable {

    private final String oid;
    private final String pushToken;
    private final int pullType;

    public TopSpeedInfo(String oid, String pushToken, int pullType) {
        this.oid = oid;
        this.pushToken = pushToken;
        this.pullType = pullType;
    }

    /**
     * Reads in the order writeToParcel writes: oid, push token, then pull type. Changing one order
     * without the other would swap the fields.
     */
    protected TopSpeedInfo(Parcel in) {
        oid = in.readString();
        pushToken = in.readString();
        pullType = in.readInt();
    }

    /** The order id. */
    public String getId() {
        return oid;
    }

    /** The push token the order came with. */
    public String getBiz() {
        return pushToken;
    }

    /** The pull type. */
    public int getThirdLevelId() {
        return pullType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(pushToken);
        dest.writeInt(pullType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<TopSpeedInfo> CREATOR = new Creator<TopSpeedInfo>() {
        @Override
        public TopSpeedInfo createFromParcel(Parcel in) {
            return new TopSpeedInfo(in);
        }

        @Override
        public TopSpeedInfo[] newArray(int size) {
            return new TopSpeedInfo[size];
        }
    };
}
