/*
 * Runs pushed-order flows end to end against StandInBackend, which supplies canned answers per API
 * path, queued push messages and recorded requests. Each test feeds BroadOrderManager either
 * through a push connection or by handing it an order directly. It then waits for the card
 * fragment inside a SettingsActivity host and checks what was requested, shown and started. setUp
 * and tearDown reset the shared singletons on both sides of every test. tearDown goes off duty
 * before releasing push, and it destroys the host page before telling the manager a card closed.
 */
package com.didi.sdk.business.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.view.fiveoiwejuas.BroadOrderCardFragment;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * A pushed order the driver sees: its card, a tap that grabs it, and the serving page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderCardTest {

    private StandInBackend backend;
    private BroadOrderManager manager;
    /**
     * This is the host activity the card fragment attaches to. A test that recreates it stores the
     * new one here, so tearDown destroys the live one.
     */
    private ActivityController<SettingsActivity> page;
    /** Set by a test that signed a driver in and put him on duty. */
    private boolean onDuty;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        manager = BroadOrderManager.getInstance();
        // The same reset that BroadOrderPushTest uses is run here and again in tearDown, so the
        // singleton manager is reset both before and after each test.
        BroadOrderPushTest.reset(manager);
        OrderStore.getInstance().clear();
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
        // setup() runs the activity up to resumed, so the host is in the foreground before any
        // card is shown.
        page = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // Only the sample test signs a driver in and goes online. Waiting until isOnline reads
        // false and removing the stored uid, phone and token keeps later tests from starting with
        // a driver on duty.
        if (onDuty) {
            CarStatusManager.getInstance().setOnline(false, null);
            StandInBackend.await(() -> !CarStatusManager.getInstance().isOnline());
            for (String key : new String[] {AccountService.KEY_UID, AccountService.KEY_PHONE, AccountService.KEY_TOKEN}) {
                KVStorageService.getInstance().getStorage(AccountService.STORE).remove(key);
            }
        }
        DiPushCenter.INSTANCE.release();
        // Blocks on an empty task from submitSequencely for up to 5 seconds. get throws
        // TimeoutException if the task has not finished by then.
        Schedulers.submitSequencely(() -> { }).get(5, TimeUnit.SECONDS);
        // The host is destroyed and the looper idled first, so fragment teardown has run before
        // the manager is told, with an empty order, that a card closed.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        manager.onOrderCardClosed(new BroadOrder());
        BroadOrderPushTest.reset(manager);
        OrderStore.getInstance().clear();
        backend.stop();
    }

    /**
     * A card fragment whose view is gone counts as no card, so a wait for the card to close ends
     * once its view is destroyed.
     */
    private BroadOrderCardFragment card(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BroadOrderCardFragment && fragment.getView() != null) {
                return (BroadOrderCardFragment) fragment;
            }
        }
        return null;
    }

    /** The serving page the app opens next. */
    static Intent awaitServingPage() throws InterruptedException {
        // The lambda records its match in an array slot because a captured local variable must be
        // effectively final.
        Intent[] serving = new Intent[1];
        // Each poll takes one started intent off Robolectric's queue, so activities started
        // earlier are consumed and skipped. Once the serving intent is found, serving[0] stays
        // set.
        StandInBackend.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && OrderServingActivity.class.getName().equals(next.getComponent().getClassName())) {
                serving[0] = next;
            }
            return serving[0] != null;
        });
        return serving[0];
    }

    @Test
    public void pushedOrderShowsItsCardAndATapGrabsItIntoServing() throws Exception {
        // The canned answers cover each step: the pull, the card content, the grab and the order
        // detail. The queued push carries the same oid b-1 and token pt-b.
        backend.answer("dPullOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"b-1\",\"push_token\":\"pt-b\","
                + "\"play_txt\":\"Harbour, 12 km\",\"title\":\"Harbour run\"}}");
        backend.answer("dOrderCard/index", "{\"errno\":0,\"data\":{\"oid\":\"b-1\",\"title\":\"Harbour run\","
                + "\"from_name\":\"Old Town\",\"to_name\":\"Harbour\"}}");
        backend.answer("dStriveOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"b-1\",\"strive_type\":0}}");
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"b-1\",\"status\":1}}");
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeDriverNewOrderComingReq.value
                + ",\"data\":{\"oid\":\"b-1\",\"push_token\":\"pt-b\",\"play_txt\":\"Harbour\"}}");

        PushConnService.connect(false);
        FragmentActivity activity = page.get();
        StandInBackend.await(() -> card(activity) != null);

        assertTrue(manager.getBroadOrderHub().getLastSpeakId() > 0);
        assertTrue(manager.isOrderShowing());
        View grab = card(activity).requireView().findViewById(R.id.broad_order_grab_btn);
        // An ACTION_DOWN at x=120, y=640 is dispatched before the click, and the grab request's
        // tap_info is then expected to hold tap_point_y 640.0.
        long now = SystemClock.uptimeMillis();
        grab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120f, 640f, 0));
        grab.performClick();

        Intent serving = awaitServingPage();
        assertEquals("b-1", serving.getStringExtra("params_oid"));
        assertEquals("b-1", OrderStore.getInstance().getCurrentOrder().mOrderId);
        // tap_info arrives as a JSON string parameter, so it is parsed before the coordinate is
        // read, with a delta of 0.01.
        JSONObject tap = new JSONObject(backend.server.lastRequest("dStriveOrder/index").params.get("tap_info"));
        assertEquals(640.0, tap.getDouble("tap_point_y"), 0.01);
        // The card is awaited until gone before isOrderShowing is checked.
        StandInBackend.await(() -> card(activity) == null);
        assertFalse(manager.isOrderShowing());
    }

    /** The texts of a view and its children, each followed by '|'. */
    private static String texts(View view) {
        // Walks the views depth-first with each parent before its children. A TextView with "A"
        // followed by a group holding "B" gives A|B|, and views without text add nothing.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void samplePushedOrderShowsItsCardToADriverOnDutyAndItsGrabServesTheSampleOrder() throws Exception {
        // The sample answers of data/backend; its push is queued below, read from its file.
        Path sample = new File("data/backend").toPath();
        // Every regular file under data/backend is copied into the backend's data directory with
        // its relative path kept, except files in the push folder. Try-with-resources closes the
        // walk stream.
        try (Stream<Path> files = Files.walk(sample)) {
            // Path.startsWith compares whole name elements, so only a top-level push folder is
            // excluded, not a name such as pushes.
            for (Path file : (Iterable<Path>) files.filter(f -> Files.isRegularFile(f)
                    && !sample.relativize(f).startsWith("push"))::iterator) {
                Path copy = backend.dataDir.toPath().resolve(sample.relativize(file).toString());
                Files.createDirectories(copy.getParent());
                Files.copy(file, copy);
            }
        }
        // The uid, phone and token are written straight into the account store. onDuty is set
        // before going online, so tearDown undoes this even if a later step fails.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_UID, "7001");
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_PHONE, "13800000000");
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-7001");
        onDuty = true;
        CarStatusManager.getInstance().setOnline(true, null);
        StandInBackend.await(() -> CarStatusManager.getInstance().isOnline());
        // The sample push is read from its file and trimmed, so a trailing newline never reaches
        // the queued message.
        backend.server.queuePush(new String(Files.readAllBytes(sample.resolve("push/001-broadcast-order.json")),
                StandardCharsets.UTF_8).trim());

        // Unlike the other push tests, this one makes no connect call. The login broadcast is sent
        // after the push is queued.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(AccountService.ACTION_LOGIN_SUCCESS));
        FragmentActivity activity = page.get();
        StandInBackend.await(() -> card(activity) != null);

        String shown = texts(card(activity).requireView());
        // The joined texts serve as the failure message. The | after a name makes it match a whole
        // text view, while 86.50 is matched without one, so it may sit inside a longer text.
        assertTrue(shown, shown.contains("Central Station, 32 km|") && shown.contains("Airport T2|") && shown.contains("86.50"));
        assertEquals("pt-10001", backend.server.lastRequest("dPullOrder/index").params.get("push_token"));
        card(activity).requireView().findViewById(R.id.broad_order_grab_btn).performClick();

        Intent serving = awaitServingPage();
        assertEquals("10001", serving.getStringExtra("params_oid"));
        // The serving page is built from the started intent to check that the pickup name reaches
        // its view. It is destroyed here because tearDown only handles the host page.
        ActivityController<OrderServingActivity> screen = Robolectric.buildActivity(OrderServingActivity.class, serving).setup();
        assertEquals("Central Station", ((TextView) screen.get().findViewById(R.id.flow_serving_from)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    public void pushedTopSpeedOrderGoesStraightToItsServingPage() throws Exception {
        // Only the pull and detail answers are registered, so no card step or grab step is
        // available before the serving page opens.
        backend.answer("dPullOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"t-1\",\"push_token\":\"pt-t\",\"pull_type\":4}}");
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"t-1\",\"status\":1}}");
        backend.server.queuePush("{\"type\":" + PushMessageType.kPushMessageTypeDriverNewOrderComingReq.value
                + ",\"data\":{\"oid\":\"t-1\",\"push_token\":\"pt-t\",\"pull_type\":4}}");

        PushConnService.connect(false);
        Intent serving = awaitServingPage();

        assertEquals("t-1", serving.getStringExtra("params_oid"));
        assertEquals("t-1", manager.getTopSpeedInfo(serving).getId());
        assertNull(card(page.get()));
    }

    @Test
    public void cardLostWithItsPageShowsAgainWhenTheAppComesBack() throws Exception {
        // The status query returns a non-zero errno, while the card content answers normally.
        backend.answer("dQueryStriveStatus/index", "{\"errno\":15011,\"errmsg\":\"wait\"}");
        backend.answer("dOrderCard/index", "{\"errno\":0,\"data\":{\"oid\":\"r-1\",\"title\":\"Airport\"}}");
        BroadOrder order = new BroadOrder();
        order.mOid = "r-1";
        order.mPushToken = "pt-r";
        // The order is set as current and handed straight to the manager, so the push and the pull
        // are skipped.
        manager.getBroadOrderHub().setCurrentOrder(order);
        manager.processOrderToBeShown(order);
        StandInBackend.await(() -> card(page.get()) != null);

        // The app leaves the front and its page goes; the card was not closed by the driver.
        page.pause().stop().destroy();
        // Assigning the new host to the field makes tearDown destroy this page rather than the one
        // already destroyed.
        page = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Moves the main looper's clock forward one second, so main-thread tasks delayed by up to
        // a second run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StandInBackend.await(() -> card(page.get()) != null);

        // Besides the card coming back, the status query must have been sent with oid r-1.
        assertEquals("r-1", backend.server.lastRequest("dQueryStriveStatus/index").params.get("oid"));
        assertTrue(manager.isOrderShowing());
    }

    /** A grab answered with another errno closes the card and shows the answer's text. */
    @Test
    public void grabAnsweredWithAnotherErrnoClosesTheCardWithItsText() throws Exception {
        backend.answer("dOrderCard/index", "{\"errno\":0,\"data\":{\"oid\":\"f-1\",\"title\":\"Airport\"}}");
        backend.answer("dStriveOrder/index", "{\"errno\":15020,\"errmsg\":\"Not for your car\"}");
        BroadOrder order = new BroadOrder();
        order.mOid = "f-1";
        manager.getBroadOrderHub().setCurrentOrder(order);
        manager.processOrderToBeShown(order);
        StandInBackend.await(() -> card(page.get()) != null);

        card(page.get()).requireView().findViewById(R.id.broad_order_grab_btn).performClick();
        StandInBackend.await(() -> card(page.get()) == null);
        // ShadowToast returns the text of the most recent toast made in this test.
        assertEquals("Not for your car", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offeredOrderLeftUndecidedIsPulledAgainWhenTheDriverTakesOrdersAgain() throws Exception {
        // The content of the pull answer is not checked. Only the oid that the pull request sent
        // is asserted.
        backend.answer("dPullOrder/index", "{\"errno\":15011,\"errmsg\":\"wait\"}");
        BroadOrder order = new BroadOrder();
        order.mOid = "p-1";
        manager.getBroadOrderHub().setCurrentOrder(order);
        com.didi.sdk.business.api.broadorder.BroadOrderServiceHolder.getInstance().setState(1);

        // lastRequest stays null until a pull is recorded, so the wait ends at the first pull that
        // reorder causes.
        com.didi.sdk.business.api.OrderService.getInstance().reorder();
        StandInBackend.await(() -> backend.server.lastRequest("dPullOrder/index") != null);

        assertEquals("p-1", backend.server.lastRequest("dPullOrder/index").params.get("oid"));
        assertEquals(0, com.didi.sdk.business.broadorder.fiveywucahl.ManualStatusFilter.sManualListenState);
    }
}
