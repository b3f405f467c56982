/*
 * Converts between the recommendation-response POI model and the common-address model in both
 * directions. toRpcCommon builds a common-address result from the home and company entries of an
 * RpcRecSug by running each one through toRpcCommonPoi, which copies the base_info fields onto a
 * flat RpcCommonPoi. toRpcPoi copies those flat fields back into a new RpcPoi with its own
 * base_info.
 */
package com.sdk.address.util;

import com.sdk.address.R;
import com.sdk.address.fastframe.ResourceProvider;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

public class CommonAddressConverter {


    /**
     * The list is always created, so a response with neither home nor company gives errno 0 and an
     * empty list rather than null. Home is added before company, giving at most two entries.
     */
    public static RpcCommon toRpcCommon(ResourceProvider context, RpcRecSug recSug) {
        RpcCommon rpcCommon = new RpcCommon();
        rpcCommon.errno = 0;
        rpcCommon.commonAddresses = new ArrayList<>();
        RpcCommonPoi homePoi = toRpcCommonPoi(recSug.home_poi);
        if (homePoi != null) {
            // The shown name is replaced by a localized label and type is set to 3 for home (4 for
            // company below). The response-level search_id overwrites the per-POI searchId that
            // toRpcCommonPoi copied.
            homePoi.name = context.getString(R.string.poi_one_address_home_param);
            homePoi.type = 3;
            homePoi.searchId = recSug.search_id;
            rpcCommon.commonAddresses.add(homePoi);
        }
        RpcCommonPoi companyPoi = toRpcCommonPoi(recSug.company_poi);
        if (companyPoi != null) {
            companyPoi.name = context.getString(R.string.poi_one_address_company_param);
            companyPoi.type = 4;
            companyPoi.searchId = recSug.search_id;
            rpcCommon.commonAddresses.add(companyPoi);
        }
        return rpcCommon;
    }

    /**
     * Returns null when the POI or its base_info is missing, which is how toRpcCommon skips an
     * absent home or company.
     */
    public static RpcCommonPoi toRpcCommonPoi(RpcPoi poi) {
        if (poi != null && poi.base_info != null) {
            RpcCommonPoi commonPoi;
            commonPoi = new RpcCommonPoi();
            commonPoi.displayName = poi.base_info.displayname;
            commonPoi.address = poi.base_info.address;
            commonPoi.addressDetail = poi.base_info.addressAll;
            commonPoi.latitude = poi.base_info.lat;
            commonPoi.longitude = poi.base_info.lng;
            commonPoi.cityId = poi.base_info.city_id;
            commonPoi.cityName = poi.base_info.city_name;
            commonPoi.poi_id = poi.base_info.poi_id;
            commonPoi.countryID = poi.base_info.countryId;
            commonPoi.countryCode = poi.base_info.countryCode;
            commonPoi.searchId = poi.searchId;
            commonPoi.srcTag = poi.base_info.srctag;
            return commonPoi;
        }
        return null;
    }

    /**
     * Inverse field copy. The common POI's name and type are not copied, so converting to a common
     * POI and back drops them.
     */
    public static RpcPoi toRpcPoi(RpcCommonPoi poi) {
        if (poi == null) {
            return null;
        }
        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.base_info = new RpcPoiBaseInfo();
        rpcPoi.base_info.displayname = poi.displayName;
        rpcPoi.base_info.address = poi.address;
        rpcPoi.base_info.addressAll = poi.addressDetail;
        rpcPoi.base_info.lat = poi.latitude;
        rpcPoi.base_info.lng = poi.longitude;
        rpcPoi.base_info.city_name = poi.cityName;
        rpcPoi.base_info.city_id = poi.cityId;
        rpcPoi.base_info.poi_id = poi.poi_id;
        rpcPoi.base_info.countryId = poi.countryID;
        rpcPoi.base_info.countryCode = poi.countryCode;
        rpcPoi.searchId = poi.searchId;
        rpcPoi.base_info.srctag = poi.srcTag;
        return rpcPoi;
    }

}
