package com.peltelin.driver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.privacy.PrivacySettings;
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
        Field instance = PrivacySettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static Intent launcherIntent() {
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
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void startAfterConsentReachesMainThroughStart() {
        PrivacySettings.getInstance().setPrivacyHandled(true);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launcherIntent().putExtra("from", "icon")).setup().get();
        Intent toStart = shadowOf(launcher).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), toStart.getComponent().getClassName());
        assertEquals("icon", toStart.getStringExtra("from"));
        assertTrue(launcher.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, toStart).setup().get();
        Intent toMain = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The home page's own title stands where the title bar would.
        assertNotNull(main.findViewById(R.id.main_home_title_view));
        assertEquals(null, main.findViewById(R.id.titleTv));
        assertEquals(main, BaseRawActivity.getTopActivity());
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
        shadowOf(controller.get()).setIsTaskRoot(false);

        StartActivity start = controller.create().get();

        assertTrue(start.isFinishing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
