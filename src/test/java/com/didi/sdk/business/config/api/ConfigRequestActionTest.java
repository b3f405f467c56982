/*
 * Sends ConfigRequestAction to the backend and checks how each outcome reaches its NetListener.
 * Any answer from the backend, even one with a nonzero errno, goes to onSuccess as the raw body. A
 * path with no answer goes to onFailure with errno 404, and a refused connection goes there with
 * errno -1 and a fixed message. The listener only stores into two fields, and each test waits
 * until either is set.
 */
package com.didi.sdk.business.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.Objects;

/**
 * body and failure start null in each test instance, so whichever the listener set shows which
 * callback ran.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRequestActionTest {

    private StandInBackend backend;
    private String body;
    private BaseNetResponse failure;

    private final NetListener<String> listener = new NetListener<String>() {
        @Override
        public void onSuccess(String tag, String data) {
            body = data;
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            failure = response;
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
    public void configRequestReachesTheBackendWithCommonParamsAndItsAnswerTheListener() throws Exception {
        backend.answer("dGetConfig/index", "{\"errno\":0,\"data\":{\"config\":{\"push_port\":8443}}}");

        new ConfigRequestAction("dGetConfig/index", listener).invoke();
        // Waits for either callback so a wrong outcome fails the assertions below instead of
        // timing out.
        StandInBackend.await(() -> body != null || failure != null);

        assertTrue(body, body.contains("\"push_port\":8443"));
        // The app's own config poll (AppConfig.init at start) asks the same path, without a timestamp.
        BackendServer.Received sent = null;
        // If more than one request matches, the last is kept.
        for (BackendServer.Received r : backend.server.getRequests()) {
            if (r.path.endsWith("/dGetConfig/index") && r.params.containsKey("timestamp")) {
                sent = r;
            }
        }
        assertNotNull(sent);
        assertEquals("POST", sent.method);
        // The action is given a relative path; the request arrives with this prefix added.
        assertEquals("/biz-api/v1/driver/dGetConfig/index", sent.path);
        Map<String, String> params = sent.params;
        assertEquals("0.1", params.get("version"));
        assertEquals("2", params.get("apptype"));
        assertNotNull(params.get("timestamp"));
        // Null service values compare as an empty parameter because of the "" default.
        assertEquals(Objects.toString(AppInfoService.getInstance().getAppVersion(), ""), params.get("appversion"));
        assertEquals(Objects.toString(DeviceInfoService.getInstance().getDeviceId(), ""), params.get("deviceid"));
        assertEquals("android", params.get("os"));
        assertTrue(params.containsKey("token"));
    }

    @Test
    public void errnoAnswerReachesOnSuccessForTheCallerToRead() throws Exception {
        backend.answer("dGetConfig/index", "{\"errno\":2001,\"errmsg\":\"version too old\"}");

        new ConfigRequestAction("dGetConfig/index", listener).invoke();
        StandInBackend.await(() -> body != null || failure != null);

        assertNull(failure);
        // The body arrives unchanged, so reading errno is left to the caller.
        assertEquals("{\"errno\":2001,\"errmsg\":\"version too old\"}", body);
    }

    @Test
    public void pathWithoutAnswerReachesOnFailure() throws Exception {
        new ConfigRequestAction("dNoSuchApi/index", listener).invoke();
        StandInBackend.await(() -> body != null || failure != null);

        // The backend's 404 status for an unanswered path becomes the failure's errno.
        assertEquals(404, failure.errno);
    }

    @Test
    public void refusedConnectionReachesOnFailureAsNetworkError() throws Exception {
        // Only the server is stopped, so connections are refused; tearDown still calls
        // backend.stop().
        backend.server.stop();

        new ConfigRequestAction("dGetConfig/index", listener).invoke();
        StandInBackend.await(() -> body != null || failure != null);

        assertEquals(-1, failure.errno);
        // The errmsg is the fixed network error text, checked character for character.
        assertEquals("网络异常，请检查网络后重试", failure.errmsg);
    }
}
