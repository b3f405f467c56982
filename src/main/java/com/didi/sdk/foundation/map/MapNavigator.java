/*
 * Opens the place search page for a result and reads the picked place from that result. Every open
 * overload ends in the five-argument one, which turns the optional start point into a LatLng and
 * the optional title into an empty string before handing them to SugPoiSearchManager. parsePoi
 * reads the pick from the result intent given to onActivityResult.
 */
package com.didi.sdk.foundation.map;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.GeoTypes;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;

/**
 * Opens the place search page for a result and reads the chosen place from that result. The page
 * takes a title and the start point; it has no line code, way points or centre.
 */
final class MapNavigator {

    private MapNavigator() {
    }

    static void open(Fragment fragment, int requestCode) {
        open(fragment, null, requestCode);
    }

    static void open(Fragment fragment, String title, int requestCode) {
        // With no title, the page gets an empty string; the start point and the filter are null.
        open(fragment, title, requestCode, null, null, false, null);
    }

    static void open(Fragment fragment, String title, int requestCode, GeoTypes.Point start, String lineCode,
            boolean haveWay, MapServiceProvider.Center center) {
        open(fragment, title, requestCode, start, null);
    }

    /** The filter checks the chosen place's route distance to the start. */
    static void open(Fragment fragment, String title, int requestCode, GeoTypes.Point start,
            MapServiceProvider.DistanceFilter filter) {
        // A null start passes no point to the search; otherwise only its latitude and longitude
        // are carried over.
        LocationServiceProvider.LatLng anotherPoi = start == null ? null
                : new LocationServiceProvider.LatLng(start.latitude, start.longitude);
        SugPoiSearchManager.searchPoi(fragment, title == null ? "" : title, requestCode, anotherPoi, null, false, filter);
    }

    static MapServiceProvider.Poi parsePoi(Intent data) {
        // The intent is the one the fragment gets in onActivityResult for the request code used to
        // open the page.
        return SugPoiSearchManager.parseActivityResult(data);
    }
}
