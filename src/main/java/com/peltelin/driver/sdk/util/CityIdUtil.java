package com.peltelin.driver.sdk.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;

/**
 * 城市id工具：由当前位置反查城市，成功后记住城市id
 */
public final class CityIdUtil {

    private static final CityIdUtil INSTANCE = new CityIdUtil();

    private volatile String cityId;

    public static CityIdUtil getInstance() {
        return INSTANCE;
    }

    private CityIdUtil() {
    }

    /**
     * Asks the backend for the city of the current location; the answer goes to the callback. A
     * city id of "0" or none counts as a failure.
     */
    public void request(final GetCityIdCallback callback) {
        NetRequest request = new NetRequest.Builder().path("dGeoReverse/index").build();
        NetClient.getInstance().send(request, new NetListener<NGeoReverseResponse>() {
            @Override
            public void onSuccess(String tag, NGeoReverseResponse response) {
                if (response != null && response.data != null
                        && !TextUtil.isEmpty(response.data.cityId) && !"0".equals(response.data.cityId)) {
                    cityId = response.data.cityId;
                    callback.onSucceedInGetCityId(cityId);
                } else {
                    callback.onFailedToGetCityId();
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                callback.onFailedToGetCityId();
            }
        });
    }

    /** 获取城市id的回调 */
    public interface GetCityIdCallback {
        void onSucceedInGetCityId(String cityId);

        void onFailedToGetCityId();
    }

    /** 逆地理编码的响应 */
    public static class NGeoReverseResponse extends BaseNetResponse {

        @SerializedName("data")
        public GeoReverseResponse data;

        /** 逆地理编码结果，也是首页的定位行 */
        public static class GeoReverseResponse implements HomeListAdapter.ItemData {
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
                return HomeListAdapter.TYPE_LOCATION;
            }

            @Override
            public Object getData() {
                return this;
            }
        }
    }
}
