// Stand-in for the closed place search (SUG) SDK (com.didi.map.sug), which no registry serves: a
// place of its search, as the search page hands it back.
package com.didi.map.sug.business.data;

import android.os.Parcel;
import android.os.Parcelable;

public class POI implements Parcelable {
    public String id;
    public String displayName;
    public String address;
    public String city;
    public String tag;
    public double latitude;
    public double longitude;

    public POI() {
    }

    protected POI(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        address = in.readString();
        city = in.readString();
        tag = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(tag);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<POI> CREATOR = new Creator<POI>() {
        @Override
        public POI createFromParcel(Parcel in) {
            return new POI(in);
        }

        @Override
        public POI[] newArray(int size) {
            return new POI[size];
        }
    };

    @Override
    public String toString() {
        return "POI{" + displayName + " " + latitude + "," + longitude + "}";
    }
}
