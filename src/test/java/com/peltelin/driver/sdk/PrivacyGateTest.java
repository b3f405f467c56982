/*
 * Takes the privacy dialog shown on a first start through each of its buttons. Each test checks
 * what lands in the privacy_permis preferences, which activity is started and whether the launcher
 * finishes. firstStart resets the settings singleton and builds the launcher, so every test begins
 * with the dialog showing and no choice stored. Buttons that end the process go through
 * clickEndingProcess, which expects ProcessEnded from the shadow carrying this process's own pid.
 */
package com.peltelin.driver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.peltelin.driver.R;
import com.peltelin.driver.privacy.PrivacyWebActivity;
import com.peltelin.driver.ui.PrivacyRetainDialog;
import com.peltelin.driver.ui.PrivacyShowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The four buttons of the privacy gate on a first start. Ending the process is seen through
 * {@link ExitingProcessShadow}, so the test JVM keeps running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExitingProcessShadow.class)
public class PrivacyGateTest {

    private LauncherActivity launcher;
    private PrivacyShowDialog privacyDialog;

    @Before
    public void firstStart() throws Exception {
        AppStartTest.resetPrivacySettings();
        launcher = Robolectric.buildActivity(LauncherActivity.class, AppStartTest.launcherIntent()).setup().get();
        // The cast throws ClassCastException if the launcher's latest dialog is anything other
        // than the privacy dialog.
        privacyDialog = (PrivacyShowDialog) ShadowDialog.getLatestDialog();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, and the file name and keys must match what the app
        // writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_permis", 0);
    }

    private static void clickEndingProcess(Dialog dialog, int buttonId) {
        try {
            dialog.findViewById(buttonId).performClick();
            // fail is reached only if the click returned normally. It throws an AssertionError,
            // which the catch below does not intercept.
            fail("the process should have ended");
        } catch (ExitingProcessShadow.ProcessEnded ended) {
            assertEquals(Process.myPid(), ended.pid);
        }
    }

    @Test
    public void agreeStoresConsentRelaunchesAndEndsProcess() {
        clickEndingProcess(privacyDialog, R.id.btn_agree);

        // The consent is read after the process-ending exception, so the app must have stored it
        // before killing the process.
        assertTrue(prefs().getBoolean("privacy_permis_handled", false));
        Intent relaunch = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), relaunch.getComponent().getClassName());
        // Other flags are masked out, and both NEW_TASK and CLEAR_TASK must be set, so the
        // relaunch starts over in a cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void disagreeShowsRetainDialog() {
        privacyDialog.findViewById(R.id.btn_disagree).performClick();

        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue(retain instanceof PrivacyRetainDialog);
        assertTrue(retain.isShowing());
        assertFalse(privacyDialog.isShowing());
        // contains being false means no value is stored at all, not even false.
        assertFalse(prefs().contains("privacy_permis_handled"));
    }

    @Test
    public void lookAgainReturnsToPrivacyDialog() {
        privacyDialog.findViewById(R.id.btn_disagree).performClick();
        Dialog retain = ShadowDialog.getLatestDialog();

        retain.findViewById(R.id.btn_look_again).performClick();

        assertFalse(retain.isShowing());
        assertTrue(privacyDialog.isShowing());
        // Returning to the privacy dialog must not finish the launcher.
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void exitStoresRefusalAndEndsProcess() {
        privacyDialog.findViewById(R.id.btn_disagree).performClick();
        Dialog retain = ShadowDialog.getLatestDialog();

        clickEndingProcess(retain, R.id.btn_exit_app);

        assertTrue(prefs().contains("privacy_permis_handled"));
        // contains being true while the default of true is not returned proves that an explicit
        // false was stored.
        assertFalse(prefs().getBoolean("privacy_permis_handled", true));
        assertTrue(launcher.isFinishing());
        // After exit, unlike after agree, no relaunch is started.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void linkHintOpensPolicyPageAndKeepsDialog() {
        privacyDialog.findViewById(R.id.link_hint).performClick();

        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), page.getComponent().getClassName());
        // The policy page opens while the privacy dialog keeps showing.
        assertTrue(privacyDialog.isShowing());
    }
}
