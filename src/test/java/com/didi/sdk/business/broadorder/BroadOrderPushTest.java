/*
 * Drives the broad order flow through the push connection: tests queue JSON pushes on the backend
 * server, set answers for HTTP paths, connect push and wait for the manager or hub to react. They
 * cover an offer that is reported upstream, pulled, shown and read out while the dark screen is
 * woken. They also cover grab succeeded and grab failed pushes, an order cancelled push, and a
 * pull answer that ends the working day, shows a notice and takes the driver offline. Pushes
 * queued before connect arrive once it opens, and later ones reach the open connection. reset() is
 * static and shared with the other broad order tests because BroadOrderManager is a single
 * instance for the process.
 */
package com.didi.sdk.business.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.ScreenUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.standin.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Order offers and grab results arriving through the push connection.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderPushTest {

    private StandInBackend backend;
    private BroadOrderManager manager;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Stored before push is initialised, so the account values are in place when it starts.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_PHONE, "13800000000");
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-81");
        manager = BroadOrderManager.getInstance();
        reset(manager);
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        DiPushCenter.INSTANCE.release();
        // Pushes already taken from the connection are handed out on the sequence thread; let them
        // land here rather than in the next test.
        Schedulers.submitSequencely(() -> { }).get(5, TimeUnit.SECONDS);
        // Runs main thread work those late pushes posted, so it finishes before reset rather than
        // during the next test.
        shadowOf(Looper.getMainLooper()).idle();
        reset(manager);
        backend.stop();
    }

    /** The manager is one for the process: each test starts with no order and no grab time. */
    static void reset(BroadOrderManager manager) {
        // Stops any pull first, then clears the hub's cached order; speak(0) is called because the
        // offer test waits for getLastSpeakId() to go above 0.
        manager.puller.stop();
        manager.broadOrderHub.clearCache();
        manager.broadOrderHub.speak(0);
        try {
            // Both fields are reached by name; if either is renamed, every test calling reset
            // fails with an AssertionError. Setting successTime to 0 keeps a grab from an earlier
            // test from filtering new orders.
            Field store = BroadOrderManager.class.getDeclaredField("lastStriveTimeStore");
            store.setAccessible(true);
            Field time = LastStriveTimeStore.class.getDeclaredField("successTime");
            time.setAccessible(true);
            time.setLong(store.get(manager), 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void push(PushMessageType type, String data) {
        // type is the enum's numeric value and data is spliced in unquoted, so callers pass a JSON
        // object literal.
        backend.server.queuePush("{\"type\":" + type.value + ",\"data\":" + data + "}");
    }

    private void offer(String oid) throws Exception {
        // The title "Airport run" is only in this pull answer, not in the push below, so seeing it
        // shown proves the pull's data reached the hub.
        backend.answer("dPullOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"" + oid + "\",\"push_token\":\"pt-1\","
                + "\"play_txt\":\"Airport, 32 km\",\"title\":\"Airport run\",\"from_name\":\"Central Station\"}}");
        push(PushMessageType.kPushMessageTypeDriverNewOrderComingReq,
                "{\"oid\":\"" + oid + "\",\"push_token\":\"pt-1\",\"play_txt\":\"Airport\"}");
    }

    @Test
    public void offerPushedByTheServerIsReportedPulledAndReadOut() throws Exception {
        // The wake lock's hold count is taken before the offer and the screen is set off, so the
        // later +1 can only come from waking for this order.
        PowerManager power = ReflectionHelpers.getField(ScreenUtil.getInstance(), "powerManager");
        PowerManager.WakeLock wakeLock = ReflectionHelpers.getField(ScreenUtil.getInstance(), "wakeLock");
        int held = shadowOf(wakeLock).getTimesHeld();
        shadowOf(power).setIsScreenOn(false);
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Records every title the hub publishes, with null for a cleared order, so a title seen
        // only briefly is still caught.
        manager.broadOrderHub.getOrderLiveData().observeForever(o -> shown.add(o == null ? null : o.getTitle()));
        offer("o-1");
        PushConnService.connect(false);
        // The readout is the last step of handling the offer, so once it has happened the pull and
        // the upstream report have both been sent.
        StandInBackend.await(() -> manager.broadOrderHub.getLastSpeakId() > 0);

        BackendServer.Received pull = backend.server.lastRequest("dPullOrder/index");
        assertEquals("o-1", pull.params.get("oid"));
        assertEquals("pt-1", pull.params.get("push_token"));
        assertTrue(shown.contains("Airport run"));

        BackendServer.Received report = backend.server.lastRequest("/push/up");
        // The upstream report for the offer has type kMsgTypeDispatchSvrNoRspReq.
        assertEquals(MsgType.kMsgTypeDispatchSvrNoRspReq.value, new JSONObject(report.body).getInt("type"));
        // The dark screen was woken for the offer.
        assertEquals(held + 1, shadowOf(wakeLock).getTimesHeld());
        // Puts back the screen state this test changed on the shared power manager.
        shadowOf(power).setIsScreenOn(true);
    }

    @Test
    public void grabSucceededPushTellsTheAppAndStopsThePull() throws Exception {
        boolean[] told = new boolean[1];
        // The broadcast for ACTION_STRIVE_SUCCESS is how the app is told; the test waits on this
        // flag rather than polling the hub.
        BroadcastUtil.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, BroadOrderManager.ACTION_STRIVE_SUCCESS);
        // The pull gets the errno 15011 answer, so the order is still being pulled when the
        // success push arrives.
        backend.answer("dPullOrder/index", "{\"errno\":15011,\"errmsg\":\"wait\"}");
        push(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"oid\":\"o-2\",\"push_token\":\"pt-2\"}");
        push(PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq, "{\"oid\":\"o-2\",\"strive_type\":0}");

        PushConnService.connect(false);
        StandInBackend.await(() -> told[0]);

        assertNull(manager.broadOrderHub.getCurrentOrder());
        assertFalse(manager.puller.hasPending());
        // A grab success sets the cache time, unlike the failed grab below, which leaves it at 0.
        assertTrue(manager.getCacheTime() > 0);
    }

    @Test
    public void grabFailedPushDropsTheOfferedOrder() throws Exception {
        backend.answer("dPullOrder/index", "{\"errno\":15011,\"errmsg\":\"wait\"}");
        push(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"oid\":\"o-3\",\"push_token\":\"pt-3\"}");
        PushConnService.connect(false);
        // Waits for both the pull request and the current order before pushing the failure, so the
        // failure has an order to drop.
        StandInBackend.await(() -> backend.server.lastRequest("dPullOrder/index") != null);
        StandInBackend.await(() -> manager.broadOrderHub.getCurrentOrder() != null);

        push(PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq, "{\"oid\":\"o-3\"}");
        StandInBackend.await(() -> manager.broadOrderHub.getCurrentOrder() == null);

        assertFalse(manager.puller.hasPending());
        assertEquals(0, manager.getCacheTime());
    }

    @Test
    public void orderCancelledPushDropsTheOrderBeingPulled() throws Exception {
        backend.answer("dPullOrder/index", "{\"errno\":15011,\"errmsg\":\"wait\"}");
        push(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"oid\":\"o-4\",\"push_token\":\"pt-4\"}");
        PushConnService.connect(false);
        StandInBackend.await(() -> backend.server.lastRequest("dPullOrder/index") != null);

        push(PushMessageType.kPushMessageTypeDriverOrderCancelledReq, "{\"oid\":\"o-4\",\"reason\":\"passenger cancelled\"}");
        StandInBackend.await(() -> manager.broadOrderHub.getCurrentOrder() == null);

        assertFalse(manager.puller.hasPending());
        // The reason comes from the cancel push's data and is kept on the hub's cancelled result.
        assertEquals("passenger cancelled", manager.broadOrderHub.getCancelledResult().getValue().reason);
    }

    @Test
    public void pullAnsweredEndOffEndsTheOrderTellsTheDriverAndTakesHimOffDuty() throws Exception {
        // The driver is put online first through dSetOnlineStatus; the final check reads the same
        // path's last request for online_status "0".
        backend.answer("dSetOnlineStatus/index", "{\"errno\":0}");
        CarStatusManager.getInstance().setOnline(true, null);
        StandInBackend.await(() -> CarStatusManager.getInstance().isOnline());
        // A resumed page is needed so the end of work dialog has a fragment manager to be added
        // to.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        FragmentActivity page = controller.get();
        // The errmsg of this answer becomes the dialog content checked below.
        backend.answer("dPullOrder/index", "{\"errno\":15100,\"errmsg\":\"Work ended for today\",\"end_off_scene\":3}");
        push(PushMessageType.kPushMessageTypeDriverNewOrderComingReq, "{\"oid\":\"o-5\",\"push_token\":\"pt-5\"}");

        PushConnService.connect(false);
        StandInBackend.await(() -> page.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider") != null);
        StandInBackend.await(() -> !CarStatusManager.getInstance().isOnline());

        // Idles the main looper so the dialog's view exists before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        View notice = page.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider").requireView();
        // The title is a fixed text, while the content is the errmsg from the pull answer.
        assertEquals("收车提醒", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertEquals("Work ended for today", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        assertNull(manager.broadOrderHub.getCurrentOrder());
        assertFalse(manager.puller.hasPending());
        assertEquals("0", backend.server.lastRequest("dSetOnlineStatus/index").params.get("online_status"));
        controller.pause().stop().destroy();
    }
}
