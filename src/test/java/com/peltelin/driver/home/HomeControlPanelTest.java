/*
 * Drives MainActivity's start-off button and title against the backend. setUp answers the online
 * status as off duty and waits until CarStatusManager agrees. Each test then taps, answers the
 * status change its own way, and checks the status texts, the dialogs and the pages started. The
 * statuses sent are read through CarStatusManagerTest.sentStatuses as strings in sending order, so
 * going on and then off gives ["1", "0"].
 */
package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.modesettings.view.ModeSettingsActivity;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.tools.utils.ClickGuard;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.homepage.manager.CarStatusManagerTest;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The main page's control panel and title: going on and off duty through the backend stand-in,
 * the answers the server intercepts with, and the pages the title and panel open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeControlPanelTest {

    private StandInBackend backend;
    /**
     * The home page built in setUp, which every test works on.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Starts off duty; status changes succeed unless a test answers otherwise.
        backend.answer("dGetOnlineStatus/index", "{\"errno\":0,\"data\":{\"is_online\":0,\"need_offline\":0}}");
        backend.answer("dSetOnlineStatus/index", "{\"errno\":0,\"errmsg\":\"ok\"}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the status request and for the manager to read off duty before any tap.
        StandInBackend.await(() -> backend.server.lastRequest("dGetOnlineStatus/index") != null);
        StandInBackend.await(() -> !CarStatusManager.getInstance().isOnline());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String status() {
        // The start-off button's label: home_start_off when off duty, home_end_off when on duty.
        return ((TextView) main.findViewById(R.id.tv_status)).getText().toString();
    }

    private void tapStartOff() throws InterruptedException {
        // letClicksAge is called before the tap, as before every guarded click in these tests.
        ClickGuard.letClicksAge();
        main.findViewById(R.id.start_off_btn).performClick();
    }

    /**
     * The newest showing dialog of the app's common layout: the home page may show another dialog
     * after it (such as one that waited for the home page), so the latest dialog need not be it.
     */
    private static Dialog commonDialog() {
        Dialog found = null;
        // Walks every dialog shown so far and keeps the last one still showing that has
        // perm_dialog_title; the result is null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.perm_dialog_title) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private List<String> sentStatuses() {
        // Strings in sending order: these tests expect "1" for going on duty and "0" for going
        // off.
        return CarStatusManagerTest.sentStatuses(backend);
    }

    @Test
    public void startOffButtonGoesOnDutyAndAfterTheConfirmOffDuty() throws Exception {
        assertEquals(main.getString(R.string.home_start_off), status());

        // The first tap goes on duty: the label turns to home_end_off and tv_status2 to
        // home_status_online.
        tapStartOff();
        StandInBackend.await(() -> status().equals(main.getString(R.string.home_end_off)));
        assertEquals(main.getString(R.string.home_status_online),
                ((TextView) main.findViewById(R.id.tv_status2)).getText().toString());

        // The second tap does not go off at once. The end-off interceptor shows the common dialog,
        // and only its confirm button sends "0".
        tapStartOff();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = commonDialog();
        assertTrue(OnlineStateManager.getInstance().getEndOffInterceptor().isShowing());
        confirm.findViewById(R.id.perm_dialog_confirm).performClick();
        StandInBackend.await(() -> status().equals(main.getString(R.string.home_start_off)));
        assertEquals(List.of("1", "0"), sentStatuses());
    }

    /** A hook dialog: the change does not hold; the left button opens its page and closes the dialog. */
    @Test
    public void interceptedStartOffShowsTheServersDialogAndKeepsTheDriverOffDuty() throws Exception {
        // errno 20001 with a hook: a title, a content and two buttons, the first of type 1 with a
        // page address and the second of type 2.
        backend.answer("dSetOnlineStatus/index", "{\"errno\":20001,\"errmsg\":\"x\",\"data\":{\"type\":2,\"hook_info\":"
                + "{\"title\":\"请先完成培训\",\"content\":\"培训后才能出车\",\"button\":[{\"text\":\"去培训\",\"type\":1,"
                + "\"url\":\"https://h5.backend.example/train\"},{\"text\":\"知道了\",\"type\":2}]}}}");
        tapStartOff();
        StandInBackend.await(() -> commonDialog() != null);
        Dialog dialog = commonDialog();
        assertEquals("请先完成培训", ((TextView) dialog.findViewById(R.id.perm_dialog_title)).getText().toString());

        // perm_dialog_cancel is the left button, matched to the first hook button: it closes the
        // dialog and starts HybridActivity for that page.
        dialog.findViewById(R.id.perm_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), page.getComponent().getClassName());
        // The intercepted change leaves the driver off duty and the label unchanged.
        assertFalse(CarStatusManager.getInstance().isOnline());
        assertEquals(main.getString(R.string.home_start_off), status());
    }

    /** The server wants the ID card first: its check page opens, and a passed check goes on duty. */
    @Test
    public void idCardCheckBeforeGoingOnDuty() throws Exception {
        // need_verify 1 in auth_data: the request is answered, but the ID card must be checked
        // first.
        backend.answer("dSetOnlineStatus/index", "{\"errno\":0,\"auth_data\":{\"need_verify\":1}}");
        tapStartOff();
        // One "1" is sent, then the check page is started from the application.
        StandInBackend.await(() -> sentStatuses().size() == 1);
        StandInBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ValidateIdCardActivity.class.getName(), check.getComponent().getClassName());
        // The default passed is true, so a false result proves the extra was set, marking a check
        // that is not for login.
        assertFalse(check.getBooleanExtra(ValidateIdCardActivity.EXTRA_IS_FOR_LOGIN, true));
        assertFalse(CarStatusManager.getInstance().isOnline());

        // The next status change succeeds. A passed check result broadcast makes the app send "1"
        // again and go on duty, giving ["1", "1"].
        backend.answer("dSetOnlineStatus/index", "{\"errno\":0}");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(ValidateIdCardActivity.ACTION_DELIVER_ID_CARD_CHECK_RESULT)
                .putExtra(ValidateIdCardActivity.EXTRA_LOGIN_RESULT_FLAG, true));
        StandInBackend.await(() -> CarStatusManager.getInstance().isOnline());
        assertEquals(List.of("1", "1"), sentStatuses());
    }

    /** The title's message button, the personal centre and its settings, the panel's state check and mode settings. */
    @Test
    public void titleAndPanelOpenTheirPages() throws Exception {
        ClickGuard.letClicksAge();
        // The message button starts MsgBoxActivity from main.
        main.findViewById(R.id.msgCenterBtn).performClick();
        assertEquals(MsgBoxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ClickGuard.letClicksAge();
        main.findViewById(R.id.personalCenterBtn).performClick();
        Intent driver = shadowOf(main).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), driver.getComponent().getClassName());
        // The personal centre is built from its started intent so its settings row can be tapped;
        // SettingsActivity is then taken from the application's queue, not from main's.
        DriverActivity centre = Robolectric.buildActivity(DriverActivity.class, driver).setup().get();
        centre.findViewById(R.id.track_person_center_settings).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        ClickGuard.letClicksAge();
        main.findViewById(R.id.home_state_detect_btn).performClick();
        assertEquals(StateDetectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ClickGuard.letClicksAge();
        main.findViewById(R.id.home_mode_settings_btn).performClick();
        // The mode settings intent is resolved through the package manager, and the class it
        // resolves to is checked.
        Intent mode = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModeSettingsActivity.class.getName(),
                mode.resolveActivity(main.getPackageManager()).getClassName());
        // The home title is main_home_title_view; this layout has no titleTv.
        assertNull(main.findViewById(R.id.titleTv));
        assertNotNull(main.findViewById(R.id.main_home_title_view));
    }
}
