/*
 * Ends the session through LoginManager.kickOff with a bundle carrying the page's text, then
 * checks every effect. The stored token is gone, so AccountService reports no login. The text is
 * toasted, an open page is finishing, and the application starts LoginActivity with the task
 * cleared.
 */
package com.peltelin.driver.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.unifylogin.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A kick-off (an expired ticket reported by a page) ends the session, closes the open pages and
 * brings the sign-in page back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void kickOffDropsTheTokenShowsTheTextAndClosesPages() {
        // The token is written straight into the account store so that isLoggedIn has something to
        // turn false. Without it the first assertion would pass even if kickOff did nothing.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-1");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("login_out_text", "ticket expired");

        LoginManager.getInstance().kickOff(bundle);
        // The work of kickOff that lands on the main looper runs here, before any check reads its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AccountService.getInstance().isLoggedIn());
        assertEquals("ticket expired", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        Intent signIn = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the pages of the ended session from the task, so the
        // back key cannot lead back into them.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
