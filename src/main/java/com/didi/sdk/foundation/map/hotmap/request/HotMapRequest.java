/*
 * Builds and sends the POST request for heat-map data to the configured base host, keeping the
 * handle of the latest send. Each public call first cancels the send whose handle is stored. It
 * then posts a fixed parameter set combined with the caller's business, zoom and display center
 * values. The reply goes straight to the caller's listener through the shared network client.
 */
package com.didi.sdk.foundation.map.hotmap.request;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.UrlConfig;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

public class HotMapRequest {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_EXTRA = 1;
    private static final String EMPTY_STRING = "";
    private Object requestHandle;
    private Object lastHandle;

    /**
     * The caller's type reaches doRequest as its label argument and is sent as is_req_lable, while
     * req_type is fixed at TYPE_NORMAL.
     */
    public <T> void request(Context context, String map_type, int type, int businessId, int carLevel, int distance, double zoom, int reqSourceType, LatLng center, NetListener<T> listener) {
        cancelLast();
        doRequest(context, map_type, type,  TYPE_NORMAL, businessId, carLevel, distance, zoom, reqSourceType, center, listener);
    }

    private <T> void doRequest(Context context, String map_type, int label, int type, int businessId, int carLevel, int distance, double zoom, int reqSourceType, LatLng center, NetListener<T> listener) {
        // Without a last known location, lat and lng are sent as 0; a null display center likewise
        // sends 0 for both center coordinates.
        LocationApi.Location curLocation = LocationService.getInstance().getLastLocation();
        // map_type travels as label_list, while maptype, max_ret_num, cluster_accuracy and
        // rec_radius go out as empty strings.
        NetRequest request = new NetRequest.Builder()
                .setPath("dHeatMap/index")
                .setHost(UrlConfig.getInstance().getBaseUrl())
                .setPost(true)
                .addParam("xtype", 1)
                .addParam("ticket", AccountService.getInstance().getTicket())
                .addParam("lat", curLocation != null ? curLocation.latitude : 0d)
                .addParam("lng", curLocation != null ? curLocation.longitude : 0d)
                .addParam("maptype", EMPTY_STRING)
                .addParam("distance", distance)
                .addParam("zoom", zoom)
                .addParam("disp_center_lng", center != null ? center.longitude : 0d)
                .addParam("disp_center_lat", center != null ? center.latitude : 0d)
                .addParam("req_source_type", reqSourceType)
                .addParam("bu_source", 0)
                .addParam("appversion", AppInfoService.getInstance().getAppVersion())
                .addParam("datatype", 2)
                .addParam("req_type", type)
                .addParam("business_id", businessId)
                .addParam("car_level", carLevel)
                .addParam("max_ret_num", EMPTY_STRING)
                .addParam("cluster_accuracy", EMPTY_STRING)
                .addParam("rec_radius", EMPTY_STRING)
                .addParam("label_list", map_type)
                .addParam("is_req_lable", label)
                .build();
        // Storing the handle lets the next request cancel this one.
        requestHandle = NetClient.getInstance().send(request, listener);
    }

    /**
     * Does nothing until a first request has been sent.
     */
    private void cancelLast() {
        if (requestHandle != null) {
            NetClient.getInstance().cancel(requestHandle);
        }
    }
}
