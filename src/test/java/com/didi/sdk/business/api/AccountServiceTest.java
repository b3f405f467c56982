/*
 * Checks that AccountService reads the login state from its key-value store on each query, and
 * that it passes local login and logout broadcasts to registered listeners in the order they
 * arrive. The store is cleared first so that entries left by other tests cannot decide the first
 * assertion.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    @Test
    public void accountIsReadFromItsStoreAndListenersHearLoginBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        ContextProviderService.init(app);
        AccountService account = AccountService.getInstance();
        KVStorageServiceProvider.Storage store = KVStorageService.getInstance().getStorage(AccountService.STORE);
        store.clear();
        assertFalse(account.getLoginState().isLogin());

        // No login call is made. Writing the token and uid into the store is enough for isLoggedIn
        // to turn true after it was false, which shows the state is read from the store each time.
        store.putString(AccountService.KEY_TOKEN, "tk");
        store.putString(AccountService.KEY_UID, "42");
        assertTrue(account.isLoggedIn());
        assertEquals("tk", account.getTicket());
        assertEquals("42", AccountService.getInstance().getUid());

        List<Boolean> heard = new ArrayList<>();
        // The method reference adds every Boolean state that the listener receives to the list.
        AccountService.OnLoginStateChangedListener listener = heard::add;
        account.addLoginListener(listener);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AccountService.ACTION_LOGIN_SUCCESS));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(AccountService.ACTION_LOGOUT_SUCCESS));
        // Local broadcasts reach receivers through the main looper. Idling Robolectric's main
        // looper delivers both of them before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is removed before the assertions run, so a failed assertion cannot leave it
        // registered on the singleton.
        account.removeLoginListener(listener);
        assertEquals(2, heard.size());
        assertTrue(heard.get(0));
        assertFalse(heard.get(1));
    }
}
