/*
 * Tests the order selector page end to end: each order test opens it from a dispatch message link,
 * waits for the backend's list to fill the RecyclerView, and then drives it by touch, clicks,
 * clock advances or pushes to the broadcast-order hub. setUp gives every test the same two-order
 * answer and an online device, and the page controller is kept in a field so that tearDown
 * destroys it. Only the last test builds its own owner activity and leaves that field null. Awaits
 * poll through StandInBackend.await, and the main looper is idled by hand wherever posted work
 * must run before an assertion.
 */
package com.didi.sdk.business.orderselector.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.broadorder.BroadOrderHub;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.fiveoiwejuas.OrderSelectorStriver;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListFragment;
import com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas.OrderGrabFailDialog;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.msg.MsgAction;
import com.peltelin.driver.msg.db.HomeMsg;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The order selector: opened by the app's link, it lists the backend's orders, refreshes them,
 * and tells the driver when a grab is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSelectorActivityTest {

    /**
     * The list endpoint's path. It is used both to set the answer and to read back the last
     * request's params.
     */
    private static final String LIST = "dGetSelectorOrderList/index";
    private StandInBackend backend;
    private ActivityController<OrderSelectorActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Grants location, microphone and storage on the application before any activity starts,
        // so checks made during launch find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every test starts with orders s-1 and s-2. The first two tests swap in longer lists
        // before a reload is triggered.
        backend.answer(LIST, list("s-1", "s-2"));
        // The device is online.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to whatever network the manager reports as active, so
        // lookups that go through getActiveNetwork see internet access.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void tearDown() {
        // page stays null in a test that never calls open(), as in the live-observer test, so only
        // an opened selector is torn down.
        if (page != null) {
            page.pause().stop().destroy();
        }
        backend.stop();
    }

    /**
     * Builds a successful list answer with one order per oid, in the given order. For example,
     * list("s-1", "s-2") gives two orders with push tokens "pt-s-1" and "pt-s-2", from names "From
     * s-1" and "From s-2", and a fare point of 32. The answer also carries a 30-second
     * refresh_interval and the sort types Nearest and Best paid. With no oids the orders array is
     * empty.
     */
    private static String list(String... oids) {
        StringBuilder orders = new StringBuilder();
        for (String oid : oids) {
            // A comma is written only before orders after the first, tested by whether the builder
            // is still empty.
            orders.append(orders.length() == 0 ? "" : ",").append("{\"oid\":\"").append(oid)
                    .append("\",\"push_token\":\"pt-").append(oid).append("\",\"from_name\":\"From ").append(oid)
                    .append("\",\"to_name\":\"To ").append(oid).append("\",\"key_point_info\":[{\"position1\":\"Fare\",\"position2\":\"32\",\"position3\":\"yuan\"}]}");
        }
        return "{\"errno\":0,\"data\":{\"order_info\":{\"orders\":[" + orders + "],\"refresh_interval\":30,"
                + "\"sort_types\":[{\"type\":0,\"name\":\"Nearest\"},{\"type\":1,\"name\":\"Best paid\"}]}}}";
    }

    /** Opens the selector as a dispatch message's link does. */
    private OrderSelectorActivity open() throws Exception {
        HomeMsg msg = new HomeMsg();
        msg.mExtendValue = "{\"url\":\"kfdriver://order_selector\"}";
        // Routes the message through the app's dispatch path, so the selector is reached the same
        // way a real message link reaches it.
        MsgAction.dispatchType(RuntimeEnvironment.getApplication(), MsgAction.typeDispatchMsg, msg);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link names no page; the page that declares it takes it.
        started.setComponent(started.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        // Fails early if the link resolves to any page but the selector.
        assertEquals(OrderSelectorActivity.class.getName(), started.getComponent().getClassName());
        // The controller is stored in page so that tearDown can pause, stop and destroy it.
        page = Robolectric.buildActivity(OrderSelectorActivity.class, started).setup();
        return page.get();
    }

    private static RecyclerView rows(OrderSelectorActivity activity) {
        return activity.findViewById(R.id.orderListView);
    }

    /**
     * Reads the from-address text of the row at position. It returns nothing useful until the list
     * has been laid out, because findViewByPosition only knows attached rows.
     */
    private static String from(RecyclerView rows, int position) {
        View row = rows.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.addressFromView)).getText().toString();
    }

    @Test
    public void openedByTheAppsLinkItListsTheBackendsOrdersAndRefreshesOnPullAndCountDown() throws Exception {
        OrderSelectorActivity activity = open();
        // The adapter counts one item more than there are orders, so two orders give 3 items,
        // three give 4, and four give 5.
        StandInBackend.await(() -> rows(activity).getAdapter() != null && rows(activity).getAdapter().getItemCount() == 3);
        // A manual 1080x1920 layout makes the RecyclerView attach its rows, so findViewByPosition
        // can return them.
        rows(activity).layout(0, 0, 1080, 1920);
        // Rows 0 and 1 hold s-1 and s-2 in the answer's order, so the extra item sits after the
        // orders.
        assertEquals("From s-1", from(rows(activity), 0));
        assertEquals("From s-2", from(rows(activity), 1));
        // The scene param tells the loads apart: 1 on opening, 2 after the pull and 3 after the
        // count-down.
        assertEquals("1", backend.server.lastRequest(LIST).params.get("scene"));
        assertEquals("Nearest", ((TextView) activity.findViewById(R.id.sortTypeView)).getText().toString());

        // A pull down on the list asks again.
        backend.answer(LIST, list("s-3", "s-1", "s-2"));
        View frame = activity.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // A drag from y=100 down to y=700 over 100 ms, all events sharing one down time, is the
        // pull gesture sent to the refresh layout.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300f, 100f, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300f, 600f, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300f, 700f, 0));
        StandInBackend.await(() -> rows(activity).getAdapter().getItemCount() == 4);
        assertEquals("2", backend.server.lastRequest(LIST).params.get("scene"));

        // The count-down of the answer's 30 seconds asks again on its own.
        backend.answer(LIST, list("s-4", "s-3", "s-1", "s-2"));
        // Advances the main looper 31 seconds, one past the answer's refresh_interval of 30, so
        // the count-down fires once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        StandInBackend.await(() -> rows(activity).getAdapter().getItemCount() == 5);
        assertEquals("3", backend.server.lastRequest(LIST).params.get("scene"));
    }

    @Test
    public void refusedGrabShowsTheGrabFailDialogWithTheAnswersText() throws Exception {
        // errno 15012 with tips_title and tips_msg is the refusal whose texts the dialog has to
        // show.
        backend.answer("dStriveOrder/index", "{\"errno\":15012,\"errmsg\":\"taken\",\"data\":"
                + "{\"tips_title\":\"Order gone\",\"tips_msg\":\"Another driver took it first\"}}");
        OrderSelectorActivity activity = open();
        StandInBackend.await(() -> rows(activity).getAdapter() != null && rows(activity).getAdapter().getItemCount() == 3);
        rows(activity).layout(0, 0, 1080, 1920);

        // Grabs the first row, order s-1. The check at the strive request's oid confirms which
        // order was sent.
        rows(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.grabBtn).performClick();
        FragmentManager fm = activity.getSupportFragmentManager();
        // A one-slot array lets the polling lambda hand out the fragment it found.
        Fragment[] dialog = new Fragment[1];
        StandInBackend.await(() -> {
            for (Fragment f : fm.getFragments()) {
                // A dialog counts only once its view exists, so the title and content can be read
                // from it.
                if (f instanceof OrderGrabFailDialog && f.getView() != null) {
                    dialog[0] = f;
                }
            }
            return dialog[0] != null;
        });

        assertEquals("s-1", backend.server.lastRequest("dStriveOrder/index").params.get("oid"));
        View view = dialog[0].requireView();
        assertTrue(view.findViewById(com.peltelin.driver.R.id.title) instanceof TextView);
        assertEquals("Order gone", ((TextView) view.findViewById(com.peltelin.driver.R.id.title)).getText().toString());
        assertEquals("Another driver took it first", ((TextView) view.findViewById(com.peltelin.driver.R.id.content)).getText().toString());
        assertNotNull(activity.getSupportFragmentManager());
    }

    @Test
    public void wonGrabOpensTheServingPageWithTheOrder() throws Exception {
        // A successful strive for s-2 leads on to the grab and detail requests, which are answered
        // here so the flow can reach the serving page.
        backend.answer("dStriveOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"s-2\"}}");
        backend.answer("dGrabOrder/index", "{\"errno\":0}");
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"s-2\",\"status\":1}}");
        OrderSelectorActivity activity = open();
        StandInBackend.await(() -> rows(activity).getAdapter() != null && rows(activity).getAdapter().getItemCount() == 3);
        rows(activity).layout(0, 0, 1080, 1920);

        rows(activity).getLayoutManager().findViewByPosition(1).findViewById(R.id.grabBtn).performClick();
        Intent[] serving = new Intent[1];
        StandInBackend.await(() -> {
            // Each poll takes the next started intent and skips any that target other pages, until
            // one for OrderServingActivity turns up.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && OrderServingActivity.class.getName().equals(next.getComponent().getClassName())) {
                serving[0] = next;
            }
            return serving[0] != null;
        });

        assertEquals("s-2", serving[0].getStringExtra("params_oid"));
        assertEquals("s-2", backend.server.lastRequest("dGrabOrder/index").params.get("oid"));
        // OrderStore is a singleton, so the served order is cleared here to keep it out of later
        // tests.
        OrderStore.getInstance().clear();
    }

    @Test
    public void onlyTheGrabbedOrdersCancelPushEndsTheGrab() throws Exception {
        // errno 15011 leaves the grab open, so s-1 stays the hub's grabbing order until it is
        // cancelled.
        backend.answer("dStriveOrder/index", "{\"errno\":15011}");
        OrderSelectorActivity activity = open();
        StandInBackend.await(() -> rows(activity).getAdapter() != null && rows(activity).getAdapter().getItemCount() == 3);
        rows(activity).layout(0, 0, 1080, 1920);
        rows(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.grabBtn).performClick();
        // Waits until the strive request has reached the backend, so the hub has its grabbing
        // order before the cancel pushes arrive.
        StandInBackend.await(() -> backend.server.lastRequest("dStriveOrder/index") != null);
        BroadOrderHub hub = BroadOrderManager.getInstance().getBroadOrderHub();

        // A cancel for s-9, an order that was not grabbed, must leave s-1 grabbing. The idle runs
        // whatever the hub posted before the check.
        hub.onOrderCancelled(BroadOrderResultCancelled.parse(new JSONObject("{\"oid\":\"s-9\",\"reason\":\"passenger cancelled\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s-1", hub.getGrabbingOrder().mOid);

        hub.onOrderCancelled(BroadOrderResultCancelled.parse(new JSONObject("{\"oid\":\"s-1\",\"reason\":\"passenger cancelled\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(hub.getGrabbingOrder());
    }

    @Test
    public void aGrabsLiveResultObserversStayAfterSubscribing() {
        ActivityController<FragmentActivity> owner = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Subscribes a fresh striver to the hub's strived-result live data, using a plain
        // FragmentActivity as the lifecycle owner.
        new OrderSelectorStriver(null).subscribeLive(owner.get());
        shadowOf(Looper.getMainLooper()).idle();

        // Only pages observe this result, and only while they live.
        assertTrue(BroadOrderManager.getInstance().getBroadOrderHub().getOrderStrivedLiveData().hasObservers());
        // Destroying the owner ends the observation it held, so the hub carries no observer into
        // other tests.
        owner.pause().stop().destroy();
    }
}
