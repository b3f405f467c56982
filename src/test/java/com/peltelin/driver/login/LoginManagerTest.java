package com.peltelin.driver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.DriverLoginService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private StandInBackend backend;

    /**
     * Boxed Boolean fields start as null, which means "not heard yet", so the await conditions can
     * tell a pending answer from a false one.
     */
    private Boolean passed;
    private int errorNo;
    private String errorMsg;
    private Boolean loginHeard;

    /**
     * Records the outcome of validateIdCard. Success sets passed to true. Failure sets passed to
     * false and keeps the backend's error number and message.
     */
    private final LoginManager.ValidateIdCardCallback callback = new LoginManager.ValidateIdCardCallback() {
        @Override
        public void onSuccess() {
            passed = true;
        }

        @Override
        public void onFailure(int no, String msg) {
            passed = false;
            errorNo = no;
            errorMsg = msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // The account store outlives a test's application: start signed out.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loginWithTheIdCardSignsTheDriverIn() throws Exception {
        // driver_id is answered as the number 42, and the test later reads it back as a long.
        backend.answer("dLogin/index", "{\"errno\":0,\"data\":{\"uid\":\"u-9\",\"phone\":\"13800000000\","
                + "\"token\":\"session-1\",\"driver_id\":42,\"city_id\":3,\"business_id\":260}}");
        AccountService.getInstance().addLoginListener(isLogin -> loginHeard = isLogin);

        LoginManager.getInstance().validateIdCard("d-1", "passport-1", "enc-id", "13900000000", true, callback);
        // The callback and the login listener can arrive separately, so the test waits for both
        // before asserting.
        StandInBackend.await(() -> passed != null && loginHeard != null);

        assertTrue(passed);
        assertTrue(loginHeard);
        BackendServer.Received request = backend.server.lastRequest("dLogin/index");
        // The passport token travels as "token" and the already-encrypted number as "id_card_no";
        // the manager passes both through unchanged.
        assertEquals("passport-1", request.params.get("token"));
        assertEquals("enc-id", request.params.get("id_card_no"));
        assertEquals("session-1", AccountService.getInstance().getToken());
        assertEquals("u-9", AccountService.getInstance().getUid());
        assertEquals(42L, AccountService.getInstance().getDriverId());
        assertEquals(DriverLoginService.STATUS_LOGGED_IN, DriverLoginService.getInstance().getStatus());
    }

    @Test
    public void aRefusedIdCardLeavesTheDriverSignedOut() throws Exception {
        // A non-zero errno such as 1001 takes the onFailure path with that number and errmsg.
        backend.answer("dLogin/index", "{\"errno\":1001,\"errmsg\":\"id card does not match\"}");

        LoginManager.getInstance().validateIdCard("d-1", "passport-1", "enc-id", "13900000000", true, callback);
        StandInBackend.await(() -> passed != null);

        assertFalse(passed);
        assertEquals(1001, errorNo);
        assertEquals("id card does not match", errorMsg);
        assertFalse(DriverLoginService.getInstance().isLoggedIn());
    }

    @Test
    public void aCheckOutsideTheLoginStoresNothing() throws Exception {
        backend.answer("dLogin/index", "{\"errno\":0,\"data\":{\"uid\":\"u-9\",\"token\":\"session-1\"}}");

        // With false as the last argument, a passing answer still calls onSuccess, but the status
        // stays logged out.
        LoginManager.getInstance().validateIdCard("d-1", "passport-1", "enc-id", "139", false, callback);
        StandInBackend.await(() -> passed != null);

        assertTrue(passed);
        assertEquals(DriverLoginService.STATUS_LOGGED_OUT, DriverLoginService.getInstance().getStatus());
    }
}
