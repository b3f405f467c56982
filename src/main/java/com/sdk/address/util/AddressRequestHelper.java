/*
 * Turns an AddressParam into an AddressResult status and decides whether traffic reports may be
 * shown, using a product-id exclusion list and the map locale.
 */
package com.sdk.address.util;

import com.didi.sdk.map.locale.MapLocaleManager;
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.AddressParam;

import java.util.Arrays;
import java.util.List;

public class AddressRequestHelper {

    // 不显示交通拥堵的 productid 列表
    public static final List<String> EXCLUDED_PRODUCT_IDS = Arrays.asList("362", "310", "272");

    /**
     * Checks run in order and the first missing piece wins: a param with both currentAddress and
     * targetAddress null yields AddressResult(5), not 8.
     */
    public static AddressResult buildAddressResult(AddressParam param) {
        if (param == null) {
            return new AddressResult(2);
        }
        if (param.currentAddress == null) {
            return new AddressResult(5);
        }
        if (param.targetAddress == null) {
            return new AddressResult(8);
        }
        return new AddressResult(1);
    }

    /**
     * 判断是否可以显示交通拥堵
     */
    public static boolean isTrafficReportEnabled(AddressParam param) {
        if (!param.isDisplayTrafficReport) {
            return false;
        }

        if (param.isGlobalRequest) {
            return false;
        }

        // productid is turned into a string first, so an id of 362 matches the entry "362".
        if (EXCLUDED_PRODUCT_IDS.contains(String.valueOf(param.productid))) {
            return false;
        }

        if (!MapLocaleManager.getInstance()
                .getLanguage().equals(AddressConstants.LANGUAGE_ZH_CN)) {
            return false;
        }
        return true;
    }

}
