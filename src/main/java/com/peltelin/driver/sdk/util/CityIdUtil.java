/*
 * Asks the server for the city at the driver's last known position. request stores the caller's
 * callback and sends at most one reverse-geocode request at a time. The answer goes to a
 * ReverseGeoCallback, which reaches this instance through a MarkReadStatement. The response type
 * also serves as the home list's location row: it reports the location item type and returns
 * itself as its data.
 */
package com.peltelin.driver.sdk.util;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;

import java.io.Serializable;

/**
 * The city the driver is in, from the server's reverse geocode of the last location; the last
 * answer (city id, name, district code) is kept in the store "city_info".
 */
public final class CityIdUtil {

    private static final CityIdUtil INSTANCE = new CityIdUtil();

    /**
     * Set when a request goes out; while it is true, request only replaces the stored callback and
     * sends nothing.
     */
    boolean requesting;
    GetCityIdCallback callback;
    final KVStorageServiceProvider.Storage storage = KVStorageService.getInstance().getStorage("city_info");
    long lastUpdateTime;

    private CityIdUtil() {
    }

    public static CityIdUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the city of the last location; the callback is told once. While a request runs, a
     * new callback replaces the waiting one.
     */
    public void request(GetCityIdCallback callback) {
        this.callback = callback;
        if (requesting) {
            return;
        }
        requesting = true;
        NetRequest.Builder builder = new NetRequest.Builder().api("dGeoReverse/index");
        LocationServiceProvider.LatLng latLng = LocationService.getInstance().getLatLng();
        // Without a last position, the request goes out with no lat and lng parameters.
        if (latLng != null) {
            builder.param("lat", latLng.latitude).param("lng", latLng.longitude);
        }
        // The wrapper gives the response handler a way back to this instance.
        NetClient.getInstance().send(builder.build(), new ReverseGeoCallback(new MarkReadStatement(this)));
    }

    public interface GetCityIdCallback {
        void onSucceedInGetCityId(String cityId);

        void onFailedToGetCityId();
    }

    /**
     * Answer of the reverse geocode.
     */
    public static class NGeoReverseResponse extends BaseNetResponse {

        @SerializedName("data")
        public GeoReverseResponse data;

        /** The reverse geocode, which is also the home page's location row. */
        public static class GeoReverseResponse implements Serializable, HomeListAdapter.ItemData {
            @SerializedName("city_id")
            public String cityId;

            @SerializedName("city_name")
            public String cityName;

            @SerializedName("district_code")
            public String districtCode;

            @SerializedName("poi_name")
            public String poiName;

            /** 0 hides the location row. */
            @SerializedName("view_status")
            public int viewStatus;

            @Override
            public int getType() {
                // Marks this answer as HomeListAdapter's location row; getData returns the same
                // object.
                return HomeListAdapter.TYPE_LOCATION;
            }

            @Override
            public Object getData() {
                return this;
            }
        }
    }
}
