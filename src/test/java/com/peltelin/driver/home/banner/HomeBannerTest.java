/*
 * Runs MainActivity against a backend that answers the popup banner request with four banners,
 * plus each test's own running-order answer, then checks the popup dialog fragment that is or is
 * not shown. startAndAwaitPopup() builds the activity and waits until the fragment tagged
 * PopupFragment has a showing dialog. popup() looks the fragment up anew on every call, so a
 * dismissed popup reads as null. The tests cover which banners become pages, the exposure request,
 * the delayed H5 load and its ratio, the image tap, the close button, and the running-order case
 * where no popup is asked for.
 */
package com.peltelin.driver.home.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.home.banner.internal.PopupDialogFragment;
import com.peltelin.driver.home.banner.internal.fiveoiwejuas.PopupImageFragment;
import com.peltelin.driver.home.banner.internal.fiveoiwejuas.PopupWebViewFragment;
import com.peltelin.driver.home.banner.request.BannerRequest;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home marketing popup: asked for once the running-order check finds no order, shown over the
 * main page with its image and H5 pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    /**
     * p2 and p3 are dropped, per the first test's page count of 2. p1's impTracks address is what
     * the exposure wait looks for, and p4's h5DisplayRatio of 2.5 is above the 1.8 the test
     * expects after clamping.
     */
    private static final String BANNERS = "{\"errno\":0,\"data\":["
            + "{\"id\":\"p1\",\"type\":\"posterImage\",\"pic_url\":\"https://img.backend.example/p1.png\","
            + "\"to_page_link\":\"https://h5.backend.example/act/p1\",\"logData\":{\"resource_id\":\"p1\"},\"impTracks\":[\"https://adtrack.example/imp/p1\"]},"
            + "{\"id\":\"p2\",\"type\":\"posterImage\",\"pic_url\":\"\"},"
            + "{\"id\":\"p3\",\"type\":\"video\",\"pic_url\":\"https://img.backend.example/p3.png\"},"
            + "{\"id\":\"p4\",\"type\":\"h5\",\"displayH5Url\":\"https://h5.backend.example/pop/p4\",\"h5DisplayRatio\":2.5}]}";

    private StandInBackend backend;
    /**
     * Stays null when a test fails before building the activity, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Only the popup answer is set here; each test adds its own running-order answer before
        // building the activity, since that answer decides whether the popup is requested at all.
        backend.answer(BannerRequest.API_POPUP_BANNER, BANNERS);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    private PopupDialogFragment startAndAwaitPopup() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // popup() is called again at each step, so the condition holds only once the fragment is
        // added and its dialog exists and is showing.
        StandInBackend.await(() -> popup() != null && popup().getDialog() != null && popup().getDialog().isShowing());
        return popup();
    }

    private PopupDialogFragment popup() {
        // Found by tag on the activity's fragment manager; null before the popup is added and
        // after it is removed.
        return (PopupDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("PopupFragment");
    }

    @Test
    public void noRunningOrderShowsTheKeptPagesAndATapOnTheImageOpensItsTargetThenCloses() throws Exception {
        // An empty data object means no running order, which leads on to the popup request.
        backend.answer("dGetRunningOrder/index", "{\"errno\":0,\"data\":{}}");
        PopupDialogFragment popup = startAndAwaitPopup();

        // The shown image page tells its exposure address.
        StandInBackend.await(() -> backend.server.lastRequest("/imp/p1") != null);
        // Only the image with a picture and the H5 page are kept.
        ViewPager pager = popup.getDialog().findViewById(R.id.popup_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Child fragments are taken by index in the order they were added: the image page first,
        // the H5 page second, matching the kept banners' order.
        PopupImageFragment image = (PopupImageFragment) popup.getChildFragmentManager().getFragments().get(0);
        PopupWebViewFragment web = (PopupWebViewFragment) popup.getChildFragmentManager().getFragments().get(1);
        // The H5 page loads its address half a second after it is set up, at the clamped ratio.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("https://h5.backend.example/pop/p4", shadowOf(web.getWebView()).getLastLoadedUrl());
        // The 2.5 from the answer becomes 1.8; the tolerance is zero, so the clamped value must be
        // exactly 1.8f.
        assertEquals(1.8f, web.getData().getAspectRatio(), 0f);

        image.requireView().findViewById(R.id.image_view).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(opened);
        // The image tap opens HybridActivity with p1's to_page_link as its data.
        assertEquals(HybridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.backend.example/act/p1", opened.getDataString());
        // Right after the tap the dialog still shows; the close runs later on the main looper.
        assertTrue(popup.getDialog().isShowing());

        // Advancing the main looper by 300 ms lets the delayed close run; afterwards the tag
        // lookup finds nothing, and the kept reference reports not showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(popup());
        assertFalse(popup.isShowing());
    }

    @Test
    public void theCloseButtonClosesThePopup() throws Exception {
        backend.answer("dGetRunningOrder/index", "{\"errno\":0,\"data\":{}}");
        PopupDialogFragment popup = startAndAwaitPopup();
        PopupImageFragment image = (PopupImageFragment) popup.getChildFragmentManager().getFragments().get(0);

        image.requireView().findViewById(R.id.iv_close).performClick();
        // idle() runs everything already posted to the main looper without moving the clock, which
        // is enough for the close button's dismissal.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(popup());
        // The close button starts no activity, so the queue of started activities is empty.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aRunningOrderAsksForNoPopup() throws Exception {
        // A running order with oid and type makes the running-order check broadcast a result of 1.
        backend.answer("dGetRunningOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"o-9\",\"type\":1}}");
        List<Integer> results = new ArrayList<>();
        // Registered before the activity is built, so the result broadcast sent during startup is
        // not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 99 is returned when the extra is missing, so only a real result of 1 ends the
                // wait below.
                results.add(intent.getIntExtra("param_running_order_result", 99));
            }
        }, new IntentFilter("action_running_order_result"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        StandInBackend.await(() -> results.contains(1));
        // A popup request would have been sent when the result was told; give it time to arrive.
        Thread.sleep(300);

        // Every recorded request is checked by path suffix, so no popup request was sent under any
        // prefix.
        for (BackendServer.Received r : backend.server.getRequests()) {
            assertFalse(r.path, r.path.endsWith(BannerRequest.API_POPUP_BANNER));
        }
        assertNull(popup());
    }
}
