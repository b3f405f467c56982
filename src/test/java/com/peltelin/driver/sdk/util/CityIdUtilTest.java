/*
 * Answers the reverse-geocode endpoint on a StandInBackend and calls CityIdUtil.request with a
 * callback that records either the city id or "failed", then waits for the first result. A good
 * answer gives its city_id to the callback and stores city_name in the city_info storage. A
 * city_id of "0" goes to the failure path.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityIdUtilTest {

    private StandInBackend backend;
    /**
     * Each outcome in arrival order, so a callback called twice would show as two entries in the
     * checked string.
     */
    private final List<String> results = new ArrayList<>();

    private final CityIdUtil.GetCityIdCallback callback = new CityIdUtil.GetCityIdCallback() {
        @Override
        public void onSucceedInGetCityId(String cityId) {
            results.add(cityId);
        }

        @Override
        public void onFailedToGetCityId() {
            results.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void cityOfTheLastLocationIsKept() throws Exception {
        backend.answer("dGeoReverse/index", "{\"errno\":0,\"data\":{\"city_id\":\"33\",\"city_name\":\"Springfield\",\"district_code\":\"010\"}}");

        CityIdUtil.getInstance().request(callback);
        // request answers asynchronously; await repeats the check until a result has come.
        StandInBackend.await(() -> !results.isEmpty());

        assertEquals("[33]", results.toString());
        // city_name is written to the city_info storage under the key city_name.
        assertEquals("Springfield", KVStorageService.getInstance().getStorage("city_info").getString("city_name", null));
    }

    @Test
    public void cityZeroCountsAsFailure() throws Exception {
        backend.answer("dGeoReverse/index", "{\"errno\":0,\"data\":{\"city_id\":\"0\"}}");

        CityIdUtil.getInstance().request(callback);
        StandInBackend.await(() -> !results.isEmpty());

        // "0" with errno 0 still goes to onFailedToGetCityId, not to onSucceedInGetCityId with
        // "0".
        assertEquals("[failed]", results.toString());
    }
}
