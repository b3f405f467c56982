/*
 * Drives BroadOrderServiceHolder.handleResult with a page intent under Robolectric, against a
 * local backend (StandInBackend) that answers dOrderCard/index. With a topSpeed extra the holder
 * is expected to request the card with the order's oid, push token and pull type, then add
 * SpeedOrderCardFragment as a child of the page; without one it returns false and sends nothing.
 * The second test keeps the backend busy with an unfinished request to see the old card go at once
 * while the next waits for its answer.
 */
package com.didi.sdk.business.broadorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.broadorder.BroadOrderServiceHolder;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.broadorder.view.fiveoiwejuas.SpeedOrderCardFragment;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.Socket;
import java.time.Duration;

/**
 * The order card a serving page shows for an order that went straight into serving.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedOrderCardTest {

    /**
     * A new backend for each test, stopped in tearDown after the activity.
     */
    private StandInBackend backend;
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        // Set only once a test has built a page.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    /**
     * The page is a fragment without a view, added by tag and committed now so it is attached
     * before handleResult reads its activity's intent.
     */
    private Fragment page(Intent intent) {
        controller = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        Fragment page = new Fragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        return page;
    }

    @Test
    public void topSpeedOrderInThePageIntentShowsItsCard() throws Exception {
        backend.answer("dOrderCard/index", "{\"errno\":0,\"data\":{\"oid\":\"o-9\",\"title\":\"Airport run\","
                + "\"order_type_tag\":\"Top speed\",\"from_name\":\"Central Station\",\"to_name\":\"Airport T2\","
                + "\"key_point_info\":[{\"position1\":\"Distance\",\"position2\":\"32\",\"position3\":\"km\"}]}}");
        Bundle extras = new Bundle();
        // Oid, push token and pull type; the request below is expected to carry them as oid,
        // push_token and pull_type "4".
        extras.putParcelable("topSpeed", new TopSpeedInfo("o-9", "pt-9", 4));
        Fragment page = page(new Intent().putExtras(extras));

        // The card comes only after the backend answers, so the test waits for it.
        assertTrue(BroadOrderServiceHolder.getInstance().handleResult(page, page.requireActivity().getIntent()));
        StandInBackend.await(() -> page.getChildFragmentManager().findFragmentByTag("SpeedOrderCardFragment") != null);

        BackendServer.Received request = backend.server.lastRequest("dOrderCard/index");
        assertEquals("o-9", request.params.get("oid"));
        assertEquals("pt-9", request.params.get("push_token"));
        assertEquals("4", request.params.get("pull_type"));
        SpeedOrderCardFragment card = (SpeedOrderCardFragment) page.getChildFragmentManager().findFragmentByTag("SpeedOrderCardFragment");
        View view = card.requireView();
        assertEquals("Top speed", ((TextView) view.findViewById(R.id.broad_order_show_tag)).getText().toString());
        assertTrue(texts(view).contains("Airport run"));
        assertTrue(texts(view).contains("Airport T2"));
    }

    @Test
    public void closingACardLeavesTheNextCardsRequestToShowIt() throws Exception {
        backend.answer("dOrderCard/index", "{\"errno\":0,\"data\":{\"oid\":\"o-9\",\"title\":\"Airport run\"}}");
        Bundle extras = new Bundle();
        extras.putParcelable("topSpeed", new TopSpeedInfo("o-9", "pt-9", 4));
        Fragment page = page(new Intent().putExtras(extras));
        BroadOrderServiceHolder.getInstance().handleResult(page, page.requireActivity().getIntent());
        StandInBackend.await(() -> page.getChildFragmentManager().findFragmentByTag("SpeedOrderCardFragment") != null);

        // A request whose body never ends keeps the stand-in busy, so the next card's request waits.
        try (Socket held = new Socket("127.0.0.1", backend.server.getPort())) {
            // Content-Length 1 with no body byte leaves the request unfinished; the pause lets the
            // backend start reading it before the next card is asked for.
            held.getOutputStream().write("POST /held HTTP/1.1\r\nHost: x\r\nContent-Length: 1\r\n\r\n".getBytes());
            Thread.sleep(200);
            BroadOrderServiceHolder.getInstance().handleResult(page, page.requireActivity().getIntent());
            // Five seconds of the main looper pass; no card then means the shown one is gone and
            // the new one still waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(page.getChildFragmentManager().findFragmentByTag("SpeedOrderCardFragment"));
            // The missing byte ends the held request and frees the backend.
            held.getOutputStream().write('x');
        }
        StandInBackend.await(() -> page.getChildFragmentManager().findFragmentByTag("SpeedOrderCardFragment") != null);
    }

    @Test
    public void pageIntentWithoutATopSpeedOrderShowsNoCard() {
        Fragment page = page(new Intent());

        // An intent without topSpeed is not the holder's to handle.
        assertFalse(BroadOrderServiceHolder.getInstance().handleResult(page, page.requireActivity().getIntent()));
        assertEquals(null, backend.server.lastRequest("dOrderCard/index"));
    }

    /**
     * Texts of the view and all its descendants, depth first, one per line, so contains finds a
     * text anywhere in the card.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
