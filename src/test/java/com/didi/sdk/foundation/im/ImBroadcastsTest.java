/*
 * Sends local broadcasts synchronously and reads the IMEngine singleton's state after each one.
 * The order matters: the uid is stored before the sign-in broadcast, the order broadcasts come
 * next, and sign-out comes last.
 */
package com.didi.sdk.foundation.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.beatles.im.access.IMEngine;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat engine follows the app's broadcasts from the start on: sign-in starts it for the
 * driver, an ended order ends its chat, and sign-out stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImBroadcastsTest {

    @Test
    public void signInOrderEndAndSignOutDriveTheChatEngine() {
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        IMEngine engine = IMEngine.getInstance(app);
        // The engine's uid after sign-in is expected to equal this value from the account store,
        // so it must be written before the broadcast.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_UID, "u-42");

        // sendBroadcastSync runs the receivers before it returns, so the engine can be checked on
        // the next line.
        broadcasts.sendBroadcastSync(new Intent(AccountService.ACTION_LOGIN_SUCCESS));
        assertEquals("u-42", engine.getUid());

        // A finished order with business id 260 and passenger 9001 marks the chat for exactly that
        // pair as ended.
        broadcasts.sendBroadcastSync(new Intent("action_order_finish_success")
                .putExtra("order_business_id", 260).putExtra("order_passenger_id", 9001L));
        // The cancel broadcast carries no passenger id, so only the finish broadcast can have
        // ended a chat.
        broadcasts.sendBroadcastSync(new Intent("action_order_cancel_by_passenger")
                .putExtra("order_business_id", 260));
        assertTrue(engine.isChatEnded(260, 9001L));
        assertFalse("an order broadcast without the passenger is dropped", engine.isChatEnded(260, -1L));

        broadcasts.sendBroadcastSync(new Intent(AccountService.ACTION_LOGOUT_SUCCESS));
        // After sign-out the engine holds no uid.
        assertNull(engine.getUid());
    }
}
