/*
 * Converts between the two address-picker parameter types and maps picker settings to numeric
 * server codes. toAddressParam and toPoiSelectParam copy the same set of fields one by one, so a
 * field added to both types must be added to both methods. The country helpers write a response's
 * country id and code into each POI's base info, changing the objects in place.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class PoiParamConverter {
    /**
     * 地址类型转换为云端编码：3 → 1，4 → 2，其他 → -1
     *
     * @param param 地址参数
     * @return int addressType
     */
    public static int addressTypeToCode(AddressParam param) {
        // For example, addressType 3 yields 1, 4 yields 2, and 0 or any other value keeps -1. A
        // null param throws NullPointerException.
        int addressTypeQueue = -1;
        if (param.addressType == 3) {
            addressTypeQueue = 1;
        } else if (param.addressType == 4) {
            addressTypeQueue = 2;
        }
        return addressTypeQueue;
    }

    /**
     * Applies the same mapping as the AddressParam overload to a PoiSelectParam's addressType, so
     * the two methods must change together.
     */
    public static int addressTypeToCode(PoiSelectParam param) {
        int addressTypeQueue = -1;
        if (param.addressType == 3) {
            addressTypeQueue = 1;
        } else if (param.addressType == 4) {
            addressTypeQueue = 2;
        }
        return addressTypeQueue;
    }

    /**
     * Changes each POI's base_info in place. A null varargs array or null list is skipped, as is
     * any POI without base_info. The behaviour is the same as applyCountryToPoiLists.
     */
    public static void setCountryOnPoiLists(int countryId, String countryCode, ArrayList<RpcPoi>... lists) {
        if (lists != null) {
            for (ArrayList<RpcPoi> list : lists) {
                if (list == null) {
                    continue;
                }
                for (RpcPoi poi : list) {
                    if (poi.base_info == null) {
                        continue;
                    }
                    poi.base_info.countryId = countryId;
                    poi.base_info.countryCode = countryCode;
                }
            }
        }
    }

    /**
     * Has the same body as setCountryOnPoiLists. RecSugWithCountryForwarder calls this version to
     * stamp suggested POIs before delivering them.
     */
    public static void applyCountryToPoiLists(int countryId, String countryCode, ArrayList<RpcPoi>... lists) {
        if (lists != null) {
            for (ArrayList<RpcPoi> poiList : lists) {
                if (poiList == null) {
                    continue;
                }
                for (RpcPoi poi : poiList) {
                    if (poi.base_info == null) {
                        continue;
                    }
                    poi.base_info.countryId = countryId;
                    poi.base_info.countryCode = countryCode;
                }
            }
        }
    }

    public static int coordinateTypeToCode(String coordinateType) {
        // The isEmpty check catches null before the switch, which would throw on a null String.
        // The match is case-sensitive: "wgs84" gives 3, but "WGS84", empty or unknown names fall
        // back to 2, the same code as gcj02.
        if (TextUtils.isEmpty(coordinateType)) {
            return 2;
        }
        switch (coordinateType) {
            case "bd09":
                return 1;
            case "gcj02":
                return 2;
            case "wgs84":
                return 3;
            default:
                return 2;
        }
    }

    public static AddressParam toAddressParam(PoiSelectParam poiSelectParam) {
        // Null in gives null out, so callers must check the result.
        if (poiSelectParam == null) {
            return null;
        }
        AddressParam addressParam = new AddressParam();

        addressParam.city_id = poiSelectParam.city_id;
        addressParam.departure_time = poiSelectParam.departure_time;
        addressParam.query = poiSelectParam.query;
        addressParam.order_type = poiSelectParam.order_type;
        addressParam.assist = poiSelectParam.assist;
        addressParam.mansearch = poiSelectParam.mansearch;
        addressParam.is_no_cache = poiSelectParam.is_no_cache;
        addressParam.is_test = poiSelectParam.is_test;
        addressParam.productid = poiSelectParam.productid;
        addressParam.accKey = poiSelectParam.accKey;
        addressParam.mapType = poiSelectParam.mapType;
        addressParam.coordinate_type = poiSelectParam.coordinateType;
        addressParam.requester_type = poiSelectParam.requesterType;
        addressParam.currentAddress = poiSelectParam.currentAddress;
        // targetAddress is copied only when hasStartPoiAddressPair() returns true. Otherwise it
        // keeps the new object's default.
        if (poiSelectParam.hasStartPoiAddressPair()) {
            addressParam.targetAddress = poiSelectParam.startPoiAddressPair.rpcPoi.base_info;
        }
        addressParam.addressType = poiSelectParam.addressType;
        addressParam.showSelectCity = poiSelectParam.showSelectCity;
        addressParam.canSelectCity = poiSelectParam.canSelectCity;
        addressParam.isCrossCity = poiSelectParam.isCrossCity;
        addressParam.showAllCity = poiSelectParam.showAllCity;
        addressParam.fontScale = poiSelectParam.fontScale;
        addressParam.hideHomeCompany = poiSelectParam.hideHomeCompany;
        addressParam.isGlobalRequest = poiSelectParam.isGlobalRequest;
        addressParam.searchHint = poiSelectParam.searchHint;
        addressParam.passengerType = poiSelectParam.passengerType;
        // Callbacks are copied as references, so both parameter objects share the same callback
        // instances.
        addressParam.managerCallback = poiSelectParam.managerCallback;
        addressParam.getUserInfoCallback = poiSelectParam.getUserInfoCallback;
        // The resolved coordinate type is taken from the source object, not recomputed for the new
        // AddressParam.
        addressParam.setResolvedCoordinateType(poiSelectParam.resolveCoordinateType());
        return addressParam;
    }

    public static PoiSelectParam toPoiSelectParam(AddressParam addressParam) {
        if (addressParam == null) {
            return null;
        }
        PoiSelectParam param = new PoiSelectParam();

        param.city_id = addressParam.city_id;
        param.departure_time = addressParam.departure_time;
        param.query = addressParam.query;
        param.order_type = addressParam.order_type;
        param.assist = addressParam.assist;
        param.mansearch = addressParam.mansearch;
        param.is_no_cache = addressParam.is_no_cache;
        param.is_test = addressParam.is_test;
        param.productid = addressParam.productid;
        param.accKey = addressParam.accKey;
        param.mapType = addressParam.mapType;
        param.coordinateType = addressParam.coordinate_type;
        param.requesterType = addressParam.requester_type;
        param.currentAddress = addressParam.currentAddress;
        // A pair and an RpcPoi are always created, even when targetAddress is null. The result
        // therefore always has a non-null startPoiAddressPair, but its POI may carry a null
        // base_info.
        PoiSelectPointPair pair = new PoiSelectPointPair();
        RpcPoi poi = new RpcPoi();
        poi.base_info = addressParam.targetAddress;
        pair.rpcPoi = poi;
        param.startPoiAddressPair = pair;
        param.addressType = addressParam.addressType;
        param.showSelectCity = addressParam.showSelectCity;
        param.canSelectCity = addressParam.canSelectCity;
        param.isCrossCity = addressParam.isCrossCity;
        param.showAllCity = addressParam.showAllCity;
        param.fontScale = addressParam.fontScale;
        param.hideHomeCompany = addressParam.hideHomeCompany;
        param.isGlobalRequest = addressParam.isGlobalRequest;
        param.searchHint = addressParam.searchHint;
        param.passengerType = addressParam.passengerType;
        param.managerCallback = addressParam.managerCallback;
        param.getUserInfoCallback = addressParam.getUserInfoCallback;
        // Unlike toAddressParam, the resolved type is recomputed from the newly filled
        // PoiSelectParam instead of being copied from the source.
        param.setResolvedCoordinateType(param.resolveCoordinateType());

        return param;
    }
}
