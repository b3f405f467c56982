/*
 * Fetches the app config through StandInBackend and reads it back through the app's accessors.
 * AppConfig.init starts the fetch, and its result is read from ConfigStore, the AppConfig toggles,
 * the ApiHostProvider push port and the "NewServerConfig" storage. The tests wait on ConfigStore
 * because the answer arrives off the test thread. The version parameter of each request is the
 * version the app holds: "0.1" before any config, then current_version. setUp and tearDown clear
 * ServerConfig, and tearDown also stops its polling.
 */
package com.peltelin.driver.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ApiHostProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didichuxing.foundation.instancefactory.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * errno 0 with business id 7, channel north, push port 9443, and a switched-on toggle whose
     * experiment sets upload_max to 30.
     */
    private static final String CONFIG = "{\"errno\":0,\"data\":{"
            + "\"config\":{\"current_version\":\"2.0\",\"driver_business_id\":7,\"channel\":\"north\",\"push_port\":9443},"
            + "\"toggle\":{\"driver_upload_location_max_number\":{\"switch_value\":true,\"experiment\":{\"upload_max\":30}}}}}";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        ServerConfig.getInstance().clear();
    }

    @After
    public void tearDown() {
        ServerConfig.getInstance().stopPolling();
        // The config outlasts the test: later tests expect the app's defaults.
        ServerConfig.getInstance().clear();
        backend.stop();
    }

    @Test
    public void configFetchedFromTheBackendIsReadBackByTheApp() throws Exception {
        backend.answer("dGetConfig/index", CONFIG);

        AppConfig.getInstance().init();
        // The default 0 turns into 7 only once the answer has been stored.
        StandInBackend.await(() -> ConfigStore.get().getInt("driver_business_id", 0) == 7);

        assertEquals("north", ConfigStore.get().getChannel());
        assertTrue(AppConfig.getInstance().isToggleOn("driver_upload_location_max_number"));
        // 30 comes from the toggle's experiment. The default 500 would show if the parameter were
        // not read from it.
        assertEquals(30, AppConfig.getInstance().getParam("driver_upload_location_max_number", "upload_max", 500));
        assertEquals(9443, ServiceLoader.load(ApiHostProvider.class).get().getPushPort());
        assertTrue(KVStorageService.getInstance().getStorage("NewServerConfig").getString("config", "")
                .contains("\"channel\":\"north\""));
        // This first request went out before any config existed, so it carried "0.1".
        assertEquals("0.1", backend.server.lastRequest("/dGetConfig/index").params.get("version"));
    }

    @Test
    public void answerWithAnErrnoKeepsTheConfigTheAppHad() throws Exception {
        backend.answer("dGetConfig/index", CONFIG);
        AppConfig.getInstance().init();
        StandInBackend.await(() -> ConfigStore.get().getInt("driver_business_id", 0) == 7);
        // Replaces the answer with errno 3 and business id 8 for the next fetch.
        backend.answer("dGetConfig/index", "{\"errno\":3,\"data\":{\"config\":{\"driver_business_id\":8}}}");
        String[] answer = new String[1];

        // A direct fetch with its own listener. The wait is on the listener's data rather than on
        // a config change, since no change should happen.
        new ConfigFetcher().fetch(new NetListener<String>() {
            @Override
            public void onSuccess(String tag, String data) {
                answer[0] = data;
            }
        });
        StandInBackend.await(() -> answer[0] != null);

        // Still 7, so an answer with a nonzero errno did not overwrite the stored config.
        assertEquals(7, ConfigStore.get().getInt("driver_business_id", 0));
        // This fetch sent "2.0", the current_version from the first answer.
        assertEquals("2.0", backend.server.lastRequest("/dGetConfig/index").params.get("version"));
    }
}
