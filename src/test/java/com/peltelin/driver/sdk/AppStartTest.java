/*
 * Runs the app's start path under Robolectric, building each activity from the intent the previous
 * one started. The Application must be ready. A first start without consent shows the privacy
 * dialog and starts nothing. A start after consent goes from the launcher through the start page,
 * the splash and sign-in to the main page, with the backend answering the sign-in calls. A
 * launcher-style start into an open task only finishes. resetPrivacySettings and launcherIntent
 * have package access, so PrivacyGateTest reuses them.
 */
package com.peltelin.driver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.unifylogin.view.LoginActivity;
import com.didi.unifylogin.view.LoginButton;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.privacy.PrivacySettings;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.ui.PrivacyShowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does: the Application from the manifest, then LauncherActivity
 * by its launcher intent, following the activities it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** PrivacySettings keeps the first application's preferences; each test starts a new one. */
    @Before
    public void freshSettings() throws Exception {
        resetPrivacySettings();
    }

    static void resetPrivacySettings() throws Exception {
        // Setting the static field named instance to null drops the object kept from an earlier
        // test. If that field is renamed, getDeclaredField throws NoSuchFieldException and every
        // test here fails.
        Field instance = PrivacySettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static Intent launcherIntent() {
        // The intent uses the same action and category the home-screen launcher sends, aimed
        // explicitly at LauncherActivity.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
    }

    @Test
    public void applicationFromManifestIsReady() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DriverApplication);
        assertTrue(DriverApplication.getApp().isReady());
    }

    @Test
    public void firstStartShowsPrivacyDialog() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent()).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyShowDialog);
        assertTrue(dialog.isShowing());
        String title = ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString();
        assertTrue(title.contains(launcher.getString(R.string.app_name)));
        // Until the dialog is answered, the launcher must start nothing.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    /**
     * After consent a new driver passes the start and splash pages to the sign-in page; the number
     * the backend answers signs him in through the app's checks, and the main page opens.
     */
    @Test
    public void startAfterConsentSignsTheDriverInAndReachesMain() throws Exception {
        // Consent is stored up front so the launcher skips the dialog, and the token is removed so
        // the driver starts signed out.
        PrivacySettings.getInstance().setPrivacyHandled(true);
        KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
        StandInBackend backend = new StandInBackend();
        try {
            // Three answers cover the sign-in chain: the phone login yields ticket-9, the id-card
            // check needs nothing, and dLogin exchanges the ticket for the session token
            // session-9.
            backend.answer("passport/login/phone", "{\"errno\":0,\"uid\":\"u-9\",\"ticket\":\"ticket-9\",\"phone\":\"13900000009\"}");
            backend.answer("dCheckIdCardStatus/index", "{\"errno\":0,\"data\":{\"need_id_card\":0}}");
            backend.answer("dLogin/index", "{\"errno\":0,\"data\":{\"uid\":\"u-9\",\"token\":\"session-9\",\"driver_id\":9}}");

            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent().putExtra("from", "icon")).setup().get();
            Intent toStart = shadowOf(launcher).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), toStart.getComponent().getClassName());
            assertEquals("icon", toStart.getStringExtra("from"));
            // The launcher forwards the from extra unchanged and finishes itself.
            assertTrue(launcher.isFinishing());

            StartActivity start = Robolectric.buildActivity(StartActivity.class, toStart).setup().get();
            Intent toSplash = shadowOf(start).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
            // The splash waits SPLASH_DURATION_MS on the main looper before starting sign-in, and
            // idling for exactly that long runs the delayed step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION_MS));
            Intent toSignIn = shadowOf(splash).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), toSignIn.getComponent().getClassName());

            LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, toSignIn).setup().get();
            List<View> views = new ArrayList<>();
            // The whole view tree is collected so that fields can be picked by type: the first
            // EditText is taken as the phone field and the first LoginButton as the next button.
            all(signIn.getWindow().getDecorView(), views);
            EditText phone = (EditText) views.stream().filter(v -> v instanceof EditText).findFirst().get();
            View next = views.stream().filter(v -> v instanceof LoginButton).findFirst().get();
            next.performClick();
            assertTrue(texts(views).contains(signIn.getString(com.didi.one.unifylogin.login.R.string.login_unify_input_phone_empty)));
            // With the phone field empty, the click shows the empty-phone message and sends no
            // login request.
            assertEquals(null, backend.server.lastRequest("passport/login/phone"));

            phone.setText("13900000009");
            next.performClick();
            // The sign-in calls finish asynchronously, so the test waits until the application has
            // started an activity. peek leaves that intent in place for the get below.
            StandInBackend.await(() -> shadowOf(signIn.getApplication()).peekNextStartedActivity() != null);
            assertEquals("13900000009", backend.server.lastRequest("passport/login/phone").params.get("cell"));
            // The ticket from the phone login must reach dLogin as its token parameter, and the
            // token dLogin returns becomes the account token.
            assertEquals("ticket-9", backend.server.lastRequest("dLogin/index").params.get("token"));
            Intent toMain = shadowOf(signIn.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
            assertEquals("session-9", AccountService.getInstance().getToken());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
            // The home page's own title stands where the title bar would.
            assertNotNull(main.findViewById(R.id.main_home_title_view));
            assertEquals(null, main.findViewById(R.id.titleTv));
            // The main page, just resumed, must be the activity that BaseRawActivity reports on
            // top.
            assertEquals(main, BaseRawActivity.getTopActivity());
        } finally {
            backend.stop();
            // Removing the token again keeps a signed-in state in the shared store from reaching
            // later tests.
            KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
        }
    }

    private static void all(View view, List<View> into) {
        // The walk is depth-first with each parent before its children, so findFirst returns
        // matches in layout order.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static List<String> texts(List<View> views) {
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * A notification starts StartActivity with MAIN and LAUNCHER; with the app's task already
     * open it only closes, so that task comes to the front.
     */
    @Test
    public void startFromNotificationWithOpenTaskOpensNothing() {
        Intent fromNotification = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, fromNotification);
        // Marking the activity as not the task root makes it act as if the app's task is already
        // open.
        shadowOf(controller.get()).setIsTaskRoot(false);

        // Only create runs, so the activity must decide in onCreate to finish without starting
        // anything.
        StartActivity start = controller.create().get();

        assertTrue(start.isFinishing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
