/*
 * Checks that MainActivity's home feed shows the reward web card and the pushed picture and
 * serve-notice messages, and that tapping each message starts an activity with its portal URL.
 * setUp answers the header and reward endpoints and stores a uid and token, so the page opens
 * signed in. The test then sends the login-success broadcast and waits for DiPushCenter to connect
 * before queuing pushes. tearDown removes the token, stops the push center and the page, and shuts
 * the backend down.
 */
package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.hybrid.view.SimpleFusionWebView;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq.HomePicMsgViewHolder;
import com.peltelin.driver.home.component.mainview.fiveoiwejuas.fivevzhqgtq.HomeServeNoticeMsgViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Home message cards pushed to a signed-in driver, and the reward web card, in MainActivity's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMsgCardsTest {

    private StandInBackend backend;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        backend.answer("dGetHomeHeader/index", "{\"errno\":0,\"data\":{\"title\":\"今日数据\",\"items\":[]}}");
        backend.answer("dGetHomeReward/index", "{\"errno\":0,\"data\":{\"head\":{\"title\":\"奖励活动\"},"
                + "\"web_cards\":[{\"ratio\":0.5,\"url\":\"https://h5.backend.example/card/1\"}]}}");
        // The uid and token are written to the account store before the page is built, so
        // MainActivity starts with a signed-in account.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_UID, "7003");
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-7003");
    }

    @After
    public void tearDown() {
        // Only the token is removed. The uid stays in the store.
        KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
        DiPushCenter.INSTANCE.stop();
        controller.pause().stop().destroy();
        backend.stop();
    }

    /** A block message as the marketing push carries it, on the home page for an hour. */
    private static String push(String id, String title, String fields) {
        // Times are in seconds. mDisappearTime is set 3600 seconds after mPushTimeInSeconds, so
        // the message stays due for an hour.
        long now = System.currentTimeMillis() / 1000;
        // fields is spliced raw into recommend_msg, so callers pass comma-joined JSON members
        // without braces, for example "\"mText\":\"系统维护\"".
        return "{\"type\":1,\"data\":{\"recommend_type\":2,\"recommend_msg\":{\"mMsgId\":\"" + id + "\",\"mMsgType\":1,"
                + "\"mNeedShow\":1,\"mPushTimeInSeconds\":" + now + ",\"mDisappearTime\":" + (now + 3600) + ","
                + "\"mTitle\":\"" + title + "\"," + fields + "}}}";
    }

    @Test
    public void pushedPictureAndServeNoticeMessagesShowInTheFeedAndATapRunsTheirAction() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.homeListView);
        // The reward web card loads its page into the app's web view.
        StandInBackend.await(() -> find(list, SimpleFusionWebView.class) != null);
        SimpleFusionWebView card = find(list, SimpleFusionWebView.class);
        assertEquals("https://h5.backend.example/card/1", shadowOf(card).getLastLoadedUrl());

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(AccountService.ACTION_LOGIN_SUCCESS));
        // Waits for the push connection that the login broadcast starts, so the queued pushes have
        // a connection to arrive on.
        StandInBackend.await(DiPushCenter.INSTANCE::isConnected);
        backend.server.queuePush(push("pic-1", "周末冲单", "\"mShowType\":3,\"mText\":\"完成{20}单奖100元\","
                + "\"mLeftPicUrl\":\"https://img.backend.example/m/1.png\",\"mTag\":{\"mText\":\"活动\"},"
                + "\"mPortalType\":0,\"mPortalUrl\":\"https://h5.backend.example/m/1\","
                + "\"mActionButton\":{\"mType\":0,\"mUrl\":\"https://h5.backend.example/m/1/button\"}"));
        backend.server.queuePush(push("notice-1", "服务公告", "\"mMsgSubType\":5,\"mText\":\"系统维护\","
                + "\"mPortalType\":0,\"mPortalUrl\":\"https://h5.backend.example/notice/1\""));
        // Waits until both titles appear among HomeFeedTest.texts(list) before the other texts are
        // read.
        StandInBackend.await(() -> HomeFeedTest.texts(list).containsAll(List.of("周末冲单", "服务公告")));

        List<String> shown = HomeFeedTest.texts(list);
        assertTrue(shown.toString(), shown.contains("活动"));
        // The braces around 20 in mText do not appear in the shown text.
        assertTrue(shown.contains("完成20单奖100元"));
        assertTrue(shown.contains("系统维护"));

        // The row tap opens mPortalUrl, not the action button's URL.
        find(list, HomePicMsgViewHolder.class).itemView.performClick();
        assertEquals("https://h5.backend.example/m/1", nextStarted().getDataString());
        find(list, HomeServeNoticeMsgViewHolder.class).itemView.performClick();
        assertEquals("https://h5.backend.example/notice/1", nextStarted().getDataString());
    }

    private static Intent nextStarted() {
        // Asserts non-null, so a tap that started nothing fails here rather than at the URL check.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The row holder of this type, or the first child of a row of this type; null when none shows. */
    @SuppressWarnings("unchecked")
    private static <T> T find(RecyclerView list, Class<T> type) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            Object holder = list.getChildViewHolder(child);
            if (type.isInstance(holder)) {
                return (T) holder;
            }
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0
                    && type.isInstance(((ViewGroup) child).getChildAt(0))) {
                return (T) ((ViewGroup) child).getChildAt(0);
            }
        }
        return null;
    }
}
