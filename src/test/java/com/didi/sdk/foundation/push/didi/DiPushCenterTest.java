/*
 * Feeds scripted push messages through a StandInBackend into DiPushCenter and checks where they
 * land. Messages are queued as JSON with a type and either plain data or a Base64 protobuf. The
 * test connects, then polls the static received fields of listeners that the registry finds in the
 * test resources. Other tests check the arrival report, the connection notification and online
 * broadcast, and the clearing of notices on duty changes. Started Android services are run by hand
 * through runStartedServices.
 */
package com.didi.sdk.foundation.push.didi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.PushServiceProviderImpl;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification;
import com.peltelin.driver.R;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.standin.BackendServer;
import com.peltelin.sdk.push.tencent.control.PushConnManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DiPushCenterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;
    private ServiceController<PushConnManager.PushService> pushService;

    @Before
    public void setUp() throws Exception {
        // The backend starts before init so its URL property is already set when the push center
        // reads its config.
        backend = new StandInBackend();
        // The listeners' fields are static and outlive a test, so they are reset before awaiting
        // new values.
        RegisteredPayListener.received = null;
        RegisteredCommonListener.received = null;
        RegisteredDmcListener.received = null;
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        DiPushCenter.INSTANCE.release();
        // The service exists only in tests that ran runStartedServices.
        if (pushService != null) {
            pushService.destroy();
        }
        backend.stop();
    }

    /** Runs the services the app asked to start, as Android would: one push service, each command in turn. */
    private void runStartedServices() {
        Intent intent;
        // The queue is drained in order. The service is created once from the first intent, and
        // every intent, including that first one, is delivered as a start command, like repeated
        // startService calls to one running service.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (pushService == null) {
                pushService = Robolectric.buildService(PushConnManager.PushService.class, intent).create();
            }
            pushService.withIntent(intent).startCommand(0, 1);
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void jsonPushQueuedAtTheBackendReachesTheRegisteredListener() throws Exception {
        // The type selects the pay listener, and the data object is handed to it as the JSON it
        // receives.
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeDriverMsgPayReq.value
                + ",\"data\":{\"oid\":\"42\",\"amount\":12}}");

        PushConnService.connect(false);
        StandInBackend.await(() -> RegisteredPayListener.received != null);

        assertEquals("42", RegisteredPayListener.received.optString("oid"));
        assertEquals(12, RegisteredPayListener.received.optInt("amount"));
    }

    @Test
    public void protobufCommonMessageReachesTheListenerOfItsType() throws Exception {
        byte[] msg = new CommonMsgReq.Builder().recommond_type(7).recommond_msg("shift starts at 8").build().toByteArray();
        // NO_WRAP keeps the Base64 free of line breaks, which would otherwise have to be escaped
        // inside the JSON string.
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeCommonMsgReq.value
                + ",\"proto\":\"" + Base64.encodeToString(msg, Base64.NO_WRAP) + "\"}");

        PushConnService.connect(false);
        StandInBackend.await(() -> RegisteredCommonListener.received != null);

        // recommond_type 7 matches RegisteredCommonListener.getTargetMsgType, so only that
        // listener gets the text.
        assertEquals("shift starts at 8", RegisteredCommonListener.received);
    }

    @Test
    public void dmcMessageReachesTheListenerOfItsIdWithItsBodyParsed() throws Exception {
        byte[] msg = new UnifyReq.Builder().id(5).msg_body("{\"title\":\"New rules\"}").build().toByteArray();
        // Id 5 selects RegisteredDmcListener, and msg_body is parsed into its Notice type.
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeUnifyReq.value
                + ",\"proto\":\"" + Base64.encodeToString(msg, Base64.NO_WRAP) + "\"}");

        PushConnService.connect(false);
        StandInBackend.await(() -> RegisteredDmcListener.received != null);

        assertEquals(Integer.valueOf(5), RegisteredDmcListener.received.id);
        assertEquals("New rules", RegisteredDmcListener.received.msgBody.title);
    }

    @Test
    public void pushWithAnIdIsReportedAsArrivedToTheMessageGate() throws Exception {
        // Adding p_id makes the client report the arrival to /server/msgmonitor/update. The test
        // checks for a GET carrying p_id 99 and state 3.
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeDriverMsgPayReq.value
                + ",\"p_id\":99,\"data\":{\"oid\":\"42\"}}");

        PushConnService.connect(false);
        StandInBackend.await(() -> backend.server.lastRequest("/server/msgmonitor/update") != null);

        BackendServer.Received report = backend.server.lastRequest("/server/msgmonitor/update");
        assertEquals("GET", report.method);
        assertEquals("99", report.params.get("p_id"));
        assertEquals("3", report.params.get("state"));
    }

    @Test
    public void connectionShowsItsNotificationAndTellsTheOnlineReceiver() throws Exception {
        boolean[] online = new boolean[1];
        new PushServiceProviderImpl().registerDiPushOnlineReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                online[0] = true;
            }
        });

        PushConnService.connect(false);
        // The connection asks for the push service. It has to be run before the online broadcast
        // can arrive.
        StandInBackend.await(() -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        StandInBackend.await(() -> online[0]);

        Notification shown = shadowOf(notifications()).getNotification(PushConnStateNotification.getNotificationId());
        // The notification with the connection-state id must show the connected text.
        assertEquals(app.getString(R.string.net2_push_connected), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void jsonCommonAndDmcMessagesReachTheListenersTheLoadersFound() throws Exception {
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeCommonMsgReq.value
                + ",\"data\":{\"recommend_type\":7,\"recommend_msg\":{\"text\":\"shift starts at 8\"}}}");
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeUnifyReq.value
                + ",\"data\":{\"title\":\"New rules\"}}");

        PushConnService.connect(false);
        StandInBackend.await(() -> RegisteredCommonListener.received != null && RegisteredDmcListener.received != null);

        assertEquals("{\"text\":\"shift starts at 8\"}", RegisteredCommonListener.received);
        assertEquals("New rules", RegisteredDmcListener.received.msgBody.title);
    }

    @Test
    public void goingOnAndOffDutyClearsThePushNotices() throws Exception {
        // Both status changes call dSetOnlineStatus, so a success reply is in place first.
        backend.answer("dSetOnlineStatus/index", "{\"errno\":0,\"errmsg\":\"ok\"}");
        Notification notice = new Notification.Builder(app, "push").setSmallIcon(R.drawable.ic_launcher).build();

        // Notice 99 is posted again before each change, so each await shows that going on duty and
        // going off duty each clear it.
        notifications().notify(99, notice);
        CarStatusManager.getInstance().setOnline(true, null);
        StandInBackend.await(() -> shadowOf(notifications()).getNotification(99) == null);

        notifications().notify(99, notice);
        CarStatusManager.getInstance().setOnline(false, null);
        StandInBackend.await(() -> shadowOf(notifications()).getNotification(99) == null);
    }
}
