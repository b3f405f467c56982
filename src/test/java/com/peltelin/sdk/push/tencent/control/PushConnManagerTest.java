/*
 * Drives PushConnManager.PushService under Robolectric by passing command intents straight to
 * onStartCommand. Each test then reads the push connection state from the PushConnManager
 * singleton and the text of the last foreground notification. A StandInBackend is created before
 * each test and stopped after the service is destroyed. Connection state is polled with
 * StandInBackend.await rather than read once, because connecting happens asynchronously.
 */
package com.peltelin.sdk.push.tencent.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.push.PushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushConnManagerTest {

    private StandInBackend backend;
    private ServiceController<PushConnManager.PushService> service;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // create() runs onCreate only, so the service is already foreground before any command is
        // sent.
        service = Robolectric.buildService(PushConnManager.PushService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        backend.stop();
    }

    /**
     * Only the command, daemon flag and token vary between tests; the other PushConnParam
     * arguments stay fixed.
     */
    private void command(String command, boolean daemon, String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushConnManager.PushService.class)
                .putExtra(PushConnManager.PushService.EXTRA_CONN_PARAM, new PushConnParam(command, daemon,
                        "push.example", "25443", 1, "13800000000", token, "60010", "258"));
        service.get().onStartCommand(intent, 0, 1);
    }

    /**
     * Robolectric's shadow keeps the last notification passed to startForeground, so this shows
     * what the most recent command left on screen.
     */
    private CharSequence foregroundText() {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void startCommandConnectsWithTheTokenAndTheNotificationFollowsTheConnection() throws Exception {
        command("start_push", false, "t-5");

        // The link to the local stand-in may be up before a check of the connecting text could run.
        StandInBackend.await(() -> PushConnManager.getInstance().isPushConnected());
        // The token given in the command's param ends up in the push client's options.
        assertEquals("t-5", PushClient.getClient().option.token);

        command("show_online", false, "t-5");
        assertEquals("已连接，正在接收订单", foregroundText().toString());

        // Destroying the service must drop the link; the await below waits for the disconnect.
        service.destroy();
        StandInBackend.await(() -> !PushConnManager.getInstance().isPushConnected());
    }

    @Test
    public void daemonStartIsDroppedWhileTheDaemonToggleIsOff() {
        // A daemon start while the daemon toggle is off sets no notification text and opens no
        // connection.
        command("start_push", true, "t-9");

        assertNull(foregroundText());
        assertFalse(PushConnManager.getInstance().isPushConnected());
    }

    @Test
    public void theServiceIsForegroundOnCreateWithANotificationOnAnExistingChannel() {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void withoutALinkTheNotificationShowsTheRetryOrConnectingState() {
        command("show_retry", false, "t-5");
        assertEquals("连接已断开，正在重试", foregroundText().toString());

        // With no link up, show_online still shows the connecting text, so the text follows the
        // real link state and not the command name.
        command("show_online", false, "t-5");
        assertEquals("正在连接…", foregroundText().toString());
    }
}
