package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * The map service contract: the place search and its result, and the place type.
 */
public interface MapServiceProvider {

    void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String text);

    /** The place chosen in the place search, from its result; null when none was chosen. */
    Poi parsePoi(Intent data);

    /**
     * Checks a chosen place's route distance; true when the distance is refused (the filter
     * then tells the driver why) and the place is not taken.
     */
    interface DistanceFilter {
        boolean onFilterDistance(@Nullable Context context, int distance, int requestCode);
    }

    /**
     * A place: its position, name and address.
     */
    class Poi implements Serializable {
        public String id;
        public String displayName;
        public String address;
        public String city;
        public String tag;
        public double latitude;
        public double longitude;

        public Poi() {
        }

        public Poi(double latitude, double longitude, String address, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.city = city;
        }
    }
}
