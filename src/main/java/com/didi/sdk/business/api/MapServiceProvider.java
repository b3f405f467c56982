/*
 * Declares the map contract that the business modules call. A startPoiSelect overload opens the
 * place search, and the result Intent that reaches the fragment's onActivityResult under the same
 * requestCode is handed to parsePoi to get the chosen Poi. reverseGeocode answers through
 * PoiCallback. The remaining methods start navigation, create the order card map views and open
 * map pages. Center, NaviParams and Poi are Serializable, so they can travel in Intents.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

/**
 * The map service: picking a place, the place at a point, navigation, the order maps, report
 * history and navigation settings. The registry gives the app's one
 * (com.didi.sdk.foundation.map.MapServiceImpl).
 */
public interface MapServiceProvider {

    /** Opens the place search; the chosen place comes back to the fragment's onActivityResult. */
    void startPoiSelect(@NonNull Fragment fragment, int requestCode);

    void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String text);

    void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String text,
            @Nullable GeoTypes.Point start, @Nullable Center center);

    void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String title,
            @Nullable GeoTypes.Point start, @Nullable Center center, @Nullable String lineCode, boolean haveWay);

    /** Opens the place search; the filter checks the chosen place's route distance to the start. */
    void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String title,
            @Nullable GeoTypes.Point start, @Nullable DistanceFilter filter);

    /** The place chosen in the place search, from its result; null when none was chosen. */
    Poi parsePoi(Intent data);

    /** Finds the place at the point; the answer comes to the callback. */
    void reverseGeocode(double lat, double lng, @NonNull PoiCallback callback);

    /** Starts turn-by-turn navigation to the place of the parameters. */
    void startNavigation(FragmentActivity activity, NaviParams params);

    boolean isNavigating();

    BroadOrderMap createBroadOrderMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr);

    /**
     * Unlike createBroadOrderMapView, this method's result is marked Nullable, so callers must
     * cope with getting no view.
     */
    @Nullable
    ReserveOrderMap createReserveOrderMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr);

    /** Opens the history of the driver's road reports, for the page named. */
    void openReportHistory(String page);

    /** Opens the map's navigation settings; only an activity can open them. */
    void openNavigationSetting(Context context, String agentType);

    void onFeedbackSubmit();

    /** Names the map's pages for tracking. */
    @NonNull
    OrderCommon.PageResolver getPageResolver();

    /** The answer of {@link #reverseGeocode}. */
    interface PoiCallback {
        void onSuccess(Poi poi);

        void onFail();
    }

    /** Where the place search centres. */
    class Center implements Serializable {
        public double latitude;
        public double longitude;
    }

    /** A navigation: the place (its position and name) and the route type. */
    class NaviParams implements Serializable {
        public int type;
        public double lat;
        public double lng;
        public String title;
    }

    /** The map view of a broadcast order's card. */
    interface BroadOrderMap {
    }

    /** The map view of a reserved order's card. */
    interface ReserveOrderMap {
    }

    /**
     * Checks a chosen place's route distance; true when the distance is refused (the filter
     * then tells the driver why) and the place is not taken.
     */
    interface DistanceFilter {
        /**
         * For example, a filter with a limit returns true for a distance past that limit, so the
         * place is refused, and false otherwise. context may be null, so the filter must not rely
         * on it to tell the driver why. requestCode shows which search asked.
         */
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

        /**
         * The empty constructor leaves the text fields null and the position at 0, 0.
         */
        public Poi() {
        }

        /**
         * This constructor leaves id, displayName and tag null.
         */
        public Poi(double latitude, double longitude, String address, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.city = city;
        }
    }
}
