/*
 * Checks that the login and logout broadcasts open and close the push connection, with a
 * StandInBackend serving as the push server. Each test stores a token, sends the local broadcast
 * and polls DiPushCenter.isConnected.
 */
package com.didi.sdk.foundation.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.push.PushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushStartTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        // The token and the connection are process-wide, so they are removed before the server
        // goes down. This keeps the next test from starting signed in or connected.
        KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
        DiPushCenter.INSTANCE.stop();
        backend.stop();
    }

    private static void broadcast(String action) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(action));
    }

    @Test
    public void driverWhoSignsInGetsThePushConnectionWithHisToken() throws Exception {
        // The token is stored before the login broadcast. The assert below expects the client to
        // carry this value.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-81");

        broadcast(AccountService.ACTION_LOGIN_SUCCESS);
        StandInBackend.await(DiPushCenter.INSTANCE::isConnected);

        assertEquals("t-81", PushClient.getClient().option.token);
    }

    @Test
    public void signingOutClosesThePushConnection() throws Exception {
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-81");
        broadcast(AccountService.ACTION_LOGIN_SUCCESS);
        StandInBackend.await(DiPushCenter.INSTANCE::isConnected);

        // The token is removed before the logout broadcast, which matches the state after a real
        // sign-out.
        KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
        broadcast(AccountService.ACTION_LOGOUT_SUCCESS);
        // The explicit assert repeats the awaited condition; await would already have thrown after
        // 10 s.
        StandInBackend.await(() -> !DiPushCenter.INSTANCE.isConnected());

        assertFalse(DiPushCenter.INSTANCE.isConnected());
    }
}
