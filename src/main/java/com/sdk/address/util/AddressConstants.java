/*
 * Holds shared constants for the address module: string keys, broadcast action names, switch
 * names, a boolean flag, two integer types and a language code. Of these, AddressRequestHelper
 * compares the map language against LANGUAGE_ZH_CN to decide whether traffic reports can show.
 */
package com.sdk.address.util;

public class AddressConstants {

    public static final String addressTypeKey = "addressType";
    public static final String noSugMapChooseType = "no_sug_map_choose_t";
    public static final String recMapChooseType = "rec_map_choose_t";
    public static final String sugMapChooseType = "sug_map_choose_t";
    public static final String mapChooseTypeParam = "map_choose_type_param";

    public static final String recSwitch = "rec_switch";
    public static final String sugSwitch = "sug_switch";
    public static final String noResultSwitch = "noresult_switch";
    /**
     * As a static final primitive this is a compile-time constant, so classes reading it embed
     * false when compiled and must be rebuilt if it changes.
     */
    public static final boolean disabledFlag = false;

    public static final String LOGOUT_BROADCAST_ACTION = "sdk_address_logout_broadcast_action";

    public static final String citySelectedAction = "sdk_address_city_selected_action";
    public static final String citySelectedActionForInner = "sdk_address_city_selected_action_for_inner";

    public static final int typeOne = 1;
    public static final int typeTwo = 2;

    public static final String MAP_ADDRESS = "map-address";

    public static final String ADDRESS_SELECTED_ACTION = "sdk_address_address_selected_action";

    public static final String NATIVE_MAP_END_DRAG_MAP = "native_map_end_drag_map";
    public static final String enterPoiConfirmByAddressPage = "enter_poi_confirm_by_address_page";
    public static final String ENTER_POI_CONFIRM_BY_WAY_POINT_PAGE
            = "enter_poi_confirm_by_way_point_page";
    public static final String ADDR_KEY = "addr";

    public static final String recKey = "rec";


    public static final String codeKey = "code";

    /**
     * Compared with equals, so the language must match this text exactly, including case.
     */
    public static final String LANGUAGE_ZH_CN = "zh-CN";   //中国

}
