/*
 * Drives MainActivity and OrderServingActivity through their lifecycles, and checks the
 * FloatWindowApi that ServiceLoader returns and the views added to the window manager. Whether an
 * order is running comes from OrderStore's current order. serve() sets it, and setUp and tearDown
 * clear it so that no test starts with another test's order. The overlay permission is set through
 * ShadowSettings before any activity is built. StandInBackend answers the app's requests by path
 * and is stopped in tearDown.
 */
package com.peltelin.driver.assistantwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.FloatWindowApi;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating assistant window: the registry's window shows while the app is in the background
 * during an order and hides when the app comes back; serving without the overlay permission asks
 * for it once.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    /**
     * A new backend per test, stopped in tearDown.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        OrderStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        // The window is dismissed even when a test fails midway, so a showing window never carries
        // into the next test.
        FloatWindowApi window = ServiceLoader.load(FloatWindowApi.class).get();
        if (window != null) {
            window.dismiss();
        }
        OrderStore.getInstance().clear();
        backend.stop();
    }

    /**
     * Puts an order with mStatus 1 straight into the store as the current order, without going
     * through the backend. The backend answer in the second test carries the same status.
     */
    private static void serve(String oid) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = 1;
        OrderStore.getInstance().setCurrentOrder(order);
    }

    @Test
    public void windowShowsInTheBackgroundDuringAnOrderOnly() {
        // The permission is granted before the page is built, so the window may be drawn once the
        // app leaves the foreground.
        ShadowSettings.setCanDrawOverlays(true);
        serve("o-17");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FloatWindowApi window = ServiceLoader.load(FloatWindowApi.class).get();
        assertNotNull(window);

        // Pausing and then stopping the only activity sends the app to the background. With an
        // order set, the window must then be both showing and locked.
        main.pause().stop();
        assertTrue(window.isShowing());
        assertTrue(window.isLocked());
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWm = Shadow.extract(wm);
        // The last view added to the window manager is taken as the ball. It must be a TextView
        // holding the serving text, and any view added after it would break this cast.
        View ball = shadowWm.getViews().get(shadowWm.getViews().size() - 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.float_window_serving),
                ((TextView) ball).getText().toString());

        // Bringing the page back to the foreground must hide the window again.
        main.start().resume();
        assertFalse(window.isShowing());

        // The running-order check finds none: no order, so no window in the background.
        OrderStore.getInstance().clear();
        // The cleared store and a running-order result of 0 both report no order, so the next trip
        // to the background must leave the window hidden.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("action_running_order_result").putExtra("param_running_order_result", 0));
        main.pause().stop();
        assertFalse(window.isShowing());
    }

    /**
     * Returns the last DialogFragment among the page's fragments, or null when there is none. Only
     * the fragments getFragments lists are searched, not their children.
     */
    private static DialogFragment dialogOn(FragmentActivity page) {
        DialogFragment prompt = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                prompt = (DialogFragment) f;
            }
        }
        return prompt;
    }

    /** The order the app takes into serving opens the serving page, which the prompt shows on. */
    @Test
    public void servingWithoutTheOverlayPermissionAsksForItOnTheServingPage() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The detail answer carries oid o-18 and status 1, matching the id dispatched next.
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"o-18\",\"status\":1}}");
        ServingService.getInstance().getOrderDispatcher().dispatch("o-18");
        Intent[] page = new Intent[1];
        // Each started intent is stored in page[0], and polling continues until one targets
        // OrderServingActivity. Intents for other activities are consumed along the way.
        StandInBackend.await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && OrderServingActivity.class.getName().equals(page[0].getComponent().getClassName()));
        // The main page is paused, the serving page is set up and only then is the main page
        // stopped, the order Android uses when one activity covers another.
        main.pause();
        ActivityController<OrderServingActivity> serving = Robolectric.buildActivity(OrderServingActivity.class, page[0]).setup();
        main.stop();
        // Idling runs posted work so the prompt is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment prompt = dialogOn(serving.get());
        assertNotNull(prompt);
        assertEquals(main.get().getString(R.string.txt_title_permission_overlay),
                ((TextView) prompt.requireView().findViewById(R.id.title)).getText().toString());
        // The prompt must be on the serving page only, never also on the main page.
        assertNull(dialogOn(main.get()));
        // Destroyed so that its bottom bar's receivers do not hear later tests' broadcasts.
        serving.pause().stop().destroy();
    }
}
