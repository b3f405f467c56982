// Stand-in for the closed IM SDK: one chat message, its text and its translation.
package com.didi.beatles.im.module.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.beatles.im.api.entity.IMTransBody;

public class IMMessage implements Parcelable {

    private final String content;
    private final ExtendInfo extendInfo = new ExtendInfo();

    public IMMessage(String content, IMTransBody trans) {
        this.content = content;
        this.extendInfo.trans = trans;
    }

    public String getContent() {
        return content;
    }

    public ExtendInfo getMessageExtendInfo() {
        return extendInfo;
    }

    /** What the message carries beside its text. */
    public static class ExtendInfo {
        public IMTransBody trans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(extendInfo.trans == null ? null : extendInfo.trans.text);
    }

    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel in) {
            String content = in.readString();
            String text = in.readString();
            IMTransBody trans = null;
            if (text != null) {
                trans = new IMTransBody();
                trans.text = text;
            }
            return new IMMessage(content, trans);
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };
}
