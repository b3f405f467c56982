/*
 * Drives MainActivity under Robolectric against a StandInBackend that answers the home header and
 * reward requests from JSON files under data/backend. It then checks the rows the home list shows,
 * the requests the backend received, the H5 page a banner tap opens, the error view and its retry,
 * and a data-panel refresh from a broadcast. Every test except the error one goes through start(),
 * which waits on three conditions in turn, so no assertion runs before those requests have landed.
 * texts() and pageWith() walk the view tree depth-first; HomeMsgCardsTest also reuses texts().
 */
package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.tools.utils.ClickGuard;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.home.banner.request.BannerRequest;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MainActivity's home feed, loaded from the backend stand-in with the sample answers of
 * data/backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h780dp") // a phone's height: the home title and control panel stand around the list
public class HomeFeedTest {

    /**
     * Created fresh for each test in setUp and stopped in tearDown; its server field records every
     * request, so tests can check paths and their order.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Each path is both the key the backend answers under and the file name below
        // data/backend, so "dGetHomeHeader/index" reads data/backend/dGetHomeHeader/index.json; a
        // missing file makes setUp throw before any activity starts.
        for (String path : new String[]{"dGetHomeHeader/index", "dGetHomeReward/index"}) {
            backend.answer(path, new String(Files.readAllBytes(new File("data/backend/" + path + ".json").toPath()),
                    StandardCharsets.UTF_8));
        }
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including one whose assertions fail, so each test's
        // backend is stopped either way.
        backend.stop();
    }

    /**
     * Builds MainActivity through create, start and resume, and returns it only once the list is
     * fully loaded; callers rely on the popup and image requests being recorded by then.
     */
    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looked up once; the await lambdas below re-read its children on each poll, and compare
        // child count with adapter count, so every row the adapter holds is laid out before
        // texts() reads it.
        RecyclerView list = activity.findViewById(R.id.homeListView);
        // The header and reward answers land apart: wait for the rows of both.
        StandInBackend.await(() -> texts(list).contains("今日数据") && texts(list).contains("冲单奖：今日完成10单奖30元")
                && list.getChildCount() == list.getAdapter().getItemCount());
        // The popup request that follows the running-order check is sent by then as well.
        StandInBackend.await(() -> backend.server.lastRequest(BannerRequest.API_POPUP_BANNER) != null);
        // So is the first reward banner's picture, which the image loader may fetch late.
        StandInBackend.await(() -> backend.server.lastRequest("img/banner/1.png") != null);
        return activity;
    }

    /**
     * Collects the text of every TextView under the view, depth-first in child order. A view that
     * is neither a TextView nor a ViewGroup adds nothing, so a list with no rows gives an empty
     * list. Duplicates are kept, and the result is a snapshot taken at call time.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The carousel page whose title is the text. */
    private static View pageWith(View view, String title) {
        // On a match the TextView's parent is taken as the page, so the title must sit directly
        // inside the page's layout; contentEquals compares the shown CharSequence character by
        // character.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        // The loop condition also checks instanceof, so a non-matching leaf ends at once. The
        // first match in depth-first order wins, and null means no page shows that title, which
        // would make the caller's performClick throw a NullPointerException.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View page = pageWith(((ViewGroup) view).getChildAt(i), title);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void homeFeedLoadsFromTheBackendIntoMainActivitysList() throws Exception {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.homeListView);

        // Banner, data panel, then the empty view, as there are no cards.
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        // The whole shown list is the failure message, so a missing title reports what did render.
        assertTrue(shown.toString(), shown.contains("今日数据"));
        assertTrue(shown.contains("128.50"));
        assertTrue(shown.contains("冲单奖：今日完成10单奖30元"));
        assertTrue(shown.contains(activity.getString(R.string.home_empty_tips)));
        // The error layout stays GONE when both answers are good, the same state the error test
        // requires after its retry.
        assertEquals(View.GONE, activity.findViewById(R.id.net_error_layout).getVisibility());
        // Recorded paths carry the full /biz-api/v1/driver/ prefix, while setUp answered under the
        // short names, so the assertions below use the long form.
        List<String> paths = new ArrayList<>();
        for (BackendServer.Received r : backend.server.getRequests()) {
            paths.add(r.path);
        }
        assertTrue(paths.toString(), paths.contains("/biz-api/v1/driver/dGetHomeHeader/index"));
        assertTrue(paths.contains("/biz-api/v1/driver/dGetHomeReward/index"));
    }

    @Test
    public void tappingABannerPageOpensItsH5Page() throws Exception {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.homeListView);
        ViewGroup banner = list.findViewById(R.id.iv_reward_banner);

        // Clears the click guard's record of recent clicks; without it, a tap soon after an
        // earlier click can be dropped, as HomeTitleViewTest shows for a click within a second.
        ClickGuard.letClicksAge();
        // The page is found by its title inside the banner view, so the tap reaches the page that
        // is actually laid out rather than a fixed position.
        pageWith(banner, "冲单奖：今日完成10单奖30元").performClick();

        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the oldest recorded one off the queue, or null when there is none.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://h5.backend.example/act/1", opened.getDataString());
    }

    @Test
    public void serverErrorShowsTheErrorViewAndATapRetries() throws Exception {
        // Overrides the file's header answer before the activity starts, so the very first header
        // request gets errno 500 while the reward answer stays good.
        backend.answer("dGetHomeHeader/index", "{\"errno\":500,\"errmsg\":\"server busy\"}");
        // Built directly rather than through start(), which would wait on header rows that never
        // come.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.net_error_layout);
        RecyclerView list = activity.findViewById(R.id.homeListView);
        StandInBackend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // The new answer is set before the tap so the retried request finds it; its empty items
        // list still yields the header title the wait below looks for.
        backend.answer("dGetHomeHeader/index", "{\"errno\":0,\"data\":{\"title\":\"今日数据\",\"items\":[]}}");
        error.performClick();
        // Advances the main looper clock by a second so delayed work posted by the tap runs before
        // polling starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The rows of the reward answer stand in the list before the retried header lands.
        StandInBackend.await(() -> list.getVisibility() == View.VISIBLE && texts(list).contains("今日数据"));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void dayInfoBroadcastRefreshesTheDataPanelOnly() throws Exception {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.homeListView);
        // Request count before the broadcast; only requests past this index are compared below, so
        // the ones made during start() are ignored.
        int sent = backend.server.getRequests().size();
        // 256.00 differs from the file's 128.50, so seeing it proves the panel was redrawn from a
        // fresh answer.
        backend.answer("dGetHomeHeader/index",
                "{\"errno\":0,\"data\":{\"title\":\"今日数据\",\"items\":[{\"name\":\"收入(元)\",\"value\":\"256.00\"}]}}");

        com.didi.sdk.foundation.tools.BroadcastUtil.sendBroadcast("action.get.dayinfo");
        StandInBackend.await(() -> texts(list).contains("256.00"));

        // Only the header was asked again (by each home page still open in this test run); the
        // banner from the first round stays.
        Set<String> again = new HashSet<>();
        List<BackendServer.Received> all = backend.server.getRequests();
        // subList covers only the later requests, and the set drops repeats, so several header
        // requests count as one path.
        for (BackendServer.Received r : all.subList(sent, all.size())) {
            again.add(r.path);
        }
        assertEquals(Set.of("/biz-api/v1/driver/dGetHomeHeader/index"), again);
        assertTrue(texts(list).contains("冲单奖：今日完成10单奖30元"));
    }
}
