/*
 * Runs StateDetectActivity against the server's check answer. setUp loads the sample answer file
 * from data/backend, and the tests read the list's visible texts through texts. The first test
 * takes a snapshot right after the adapter is set, lets STEP_MS intervals pass on the main looper,
 * then checks the finished list and the exception's button. The second test gives an error answer
 * and checks that only the tips show.
 */
package com.peltelin.driver.gsui.statedetected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The state check page: the steps of the server's check (the sample answer), marked done one
 * after another, then an exception's details and its button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h780dp") // the list does not scroll: a phone's height shows every step
public class StateDetectActivityTest {

    /**
     * A fresh StandInBackend for every test, stopped in tearDown.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // The path is relative to the test's working directory; it is read as UTF-8 because the
        // step names are not ASCII.
        backend.answer("dCheckDriverStatus/index", new String(Files.readAllBytes(
                new File("data/backend/dCheckDriverStatus/index.json").toPath()), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static List<String> texts(View view) {
        // Depth first, a view's own text before its children's. Only a TextView's own visibility
        // is checked, so a visible TextView inside a hidden group is still listed; other views add
        // nothing but are walked into.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void stepsAreCheckedOneAfterAnotherThenTheExceptionShowsItsDetails() throws Exception {
        StateDetectActivity page = Robolectric.buildActivity(StateDetectActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.flow_state_detect_list);
        // The adapter is set once the check answer is in; idling then lays out the rows.
        StandInBackend.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> first = texts(list);
        // At first the first step shows state_detect_ongoing and the other three show
        // state_detect_todo, each after its step name.
        assertEquals(List.of("网络连接", page.getString(R.string.state_detect_ongoing), "定位服务",
                page.getString(R.string.state_detect_todo), "听单状态", page.getString(R.string.state_detect_todo),
                "消息推送", page.getString(R.string.state_detect_todo)), first);

        // Six step intervals of main-looper time. By then the status texts are gone, and the third
        // step shows its exception line and its button text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StateDetectActivity.STEP_MS * 6));
        List<String> done = texts(list);
        assertEquals(List.of("网络连接", "定位服务", "听单状态", "当前未出车，无法接收订单", "回到首页", "消息推送"), done);

        // Row index 2 is the third step, the one with the exception; its setting button starts
        // MainActivity.
        list.getChildAt(2).findViewById(R.id.status_item_setting).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unansweredCheckSaysSo() throws Exception {
        // errno 1 with an errmsg replaces, for this test only, the sample answer set in setUp.
        backend.answer("dCheckDriverStatus/index", "{\"errno\":1,\"errmsg\":\"检测服务繁忙\"}");
        StateDetectActivity page = Robolectric.buildActivity(StateDetectActivity.class).setup().get();
        TextView tips = page.findViewById(R.id.flow_state_detect_tips);
        // The errmsg goes to the tips view, and the list never gets an adapter.
        StandInBackend.await(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("检测服务繁忙", tips.getText().toString());
        assertTrue(((RecyclerView) page.findViewById(R.id.flow_state_detect_list)).getAdapter() == null);
    }
}
