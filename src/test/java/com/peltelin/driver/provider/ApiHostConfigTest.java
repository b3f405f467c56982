package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ApiHostProvider;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didichuxing.foundation.instancefactory.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiHostConfigTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void hostsOfTheRegisteredProviderPointAtTheBackendOfTheSetting() {
        ApiHostProvider hosts = ServiceLoader.load(ApiHostProvider.class).get();
        // Each expected URL joins this address and its path with exactly one slash.
        String url = backend.server.getUrl();

        assertEquals(url + "/biz-api/v1/driver/", hosts.getDriverApiUrl());
        assertEquals(url + "/passport/login/", hosts.getPassportLoginUrl());
        // The hermes host is a constant of AppConstants, taken from the setting when the class loads.
        assertTrue(hosts.getApiV2Url(), hosts.getApiV2Url().endsWith("/biz-api/v1/hermes/"));
    }
}
