/*
 * Checks that CommonAddressConverter.toRpcCommon turns a recommendation's home and company places
 * into a common-address list with errno 0. The list holds two entries, home first and company
 * second. Each entry gets a fixed name and type and carries the place's display name and latitude
 * plus the recommendation's search id.
 */
package com.sdk.address.util;

import static org.junit.Assert.assertEquals;

import com.sdk.address.fastframe.ResourceProvider;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonAddressConverterTest {

    /**
     * Builds a place with only the display name, latitude and city set; every other base_info
     * field keeps its default.
     */
    private static RpcPoi poi(String name, double lat) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.displayname = name;
        poi.base_info.lat = lat;
        poi.base_info.city_name = "北京";
        return poi;
    }

    @Test
    public void homeAndCompanyOfTheRecommendationBecomeNamedCommonAddresses() {
        RpcRecSug recSug = new RpcRecSug();
        recSug.home_poi = poi("望京小区", 40.0);
        recSug.company_poi = poi("中关村大厦", 39.9);
        recSug.search_id = "s-1";

        RpcCommon common = CommonAddressConverter.toRpcCommon(
                new ResourceProvider(RuntimeEnvironment.getApplication()), recSug);

        assertEquals(0, common.errno);
        assertEquals(2, common.commonAddresses.size());
        RpcCommonPoi home = common.commonAddresses.get(0);
        assertEquals("家", home.name);
        // Home gets type 3 and company gets type 4, and the order in the list is home first.
        assertEquals(3, home.type);
        assertEquals("望京小区", home.displayName);
        // searchId comes from the recommendation, not from the place.
        assertEquals("s-1", home.searchId);
        RpcCommonPoi company = common.commonAddresses.get(1);
        assertEquals("公司", company.name);
        assertEquals(4, company.type);
        assertEquals(39.9, company.latitude, 0.0);
    }
}
