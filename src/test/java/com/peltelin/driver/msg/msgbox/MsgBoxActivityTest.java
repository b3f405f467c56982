package com.peltelin.driver.msg.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;
import com.peltelin.driver.msg.msgbox.util.MsgBoxIntentParser;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The message box: its tabs and lists from the backend stand-in, its own messages from pushes,
 * and marking them read or deleting them.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest {

    private static final String UID = "7001";
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // A uid and a token make the pages act for a signed-in driver; tearDown removes the token
        // again.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_UID, UID);
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "tk");
        backend = new StandInBackend();
        // Both the tab and the list endpoints answer with the file at data/backend/<path>.json.
        for (String path : new String[]{"dGetMsgBoxTabs/index", "dGetMsgBoxList/index"}) {
            backend.answer(path, new String(Files.readAllBytes(new File("data/backend/" + path + ".json").toPath()),
                    StandardCharsets.UTF_8));
        }
    }

    @After
    public void tearDown() {
        PushConnService.stop();
        // Signed out again: a later test's pages would act for this driver (a served order would record).
        KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
        backend.stop();
    }

    /**
     * The page type extra picks the tab the box opens on: 10000 and 0 for backend tabs, -9999 for
     * the box's own messages.
     */
    private static MsgBoxActivity open(int pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgBoxActivity.class)
                .putExtra(MsgBoxIntentParser.EXTRA_PAGE_TYPE, pageType);
        return Robolectric.buildActivity(MsgBoxActivity.class, intent).setup().get();
    }

    /**
     * Collects text depth-first from visible views only; a view that is not visible hides its
     * whole subtree.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The list of the page that shows, found by the row whose title is given. */
    private static RecyclerView listWith(MsgBoxActivity activity, String title) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        StandInBackend.await(() -> texts(root).contains(title));
        View row = find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return (RecyclerView) row.getParent();
    }

    /**
     * Returns the first match in depth-first order. Unlike texts, it also matches views that are
     * not visible.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a message of the box's own type, unread, with no disappear time set.
     */
    private static HomeMsg boxMsg(String id, String title, long pushTime) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mUid = UID;
        msg.mMsgType = HomeMsg.TYPE_MSG_BOX;
        msg.mPushTimeInSeconds = pushTime;
        msg.mTitle = title;
        return msg;
    }

    /** The box's own stored message with this id, unless deleted. */
    private static HomeMsg stored(String id) {
        for (HomeMsg msg : HomeMsgDb.queryByType(HomeMsg.TYPE_MSG_BOX)) {
            if (id.equals(msg.mMsgId)) {
                return msg;
            }
        }
        return null;
    }

    @Test
    public void opensWithTheBackendsTabsAndListsTheSelectedTab() throws Exception {
        MsgBoxActivity activity = open(10000);
        RecyclerView list = listWith(activity, "服务分更新");

        View tabs = activity.findViewById(R.id.msg_list_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        List<String> tabTexts = texts(tabs);
        assertTrue(tabTexts.toString(), tabTexts.contains("通知"));
        assertTrue(tabTexts.contains("系统消息"));
        assertTrue(tabTexts.contains("2"));
        assertEquals(2, list.getAdapter().getItemCount());
        // The service notice has its own row, with its bottom button.
        assertTrue(texts(list).contains("查看详情"));
        assertEquals(activity.getString(R.string.msg_list_activity_title),
                ((TextView) find(activity.getWindow().getDecorView(),
                        activity.getString(R.string.msg_list_activity_title))).getText().toString());
        // The list request is looked up with a leading slash, unlike the paths given to answer.
        BackendServer.Received asked = backend.server.lastRequest("/dGetMsgBoxList/index");
        assertNotNull(asked);
        // Opening page 10000 asks for that tab's first page: tab_id "10000" and page_index "1".
        assertEquals("10000", asked.params.get("tab_id"));
        assertEquals("1", asked.params.get("page_index"));
    }

    @Test
    public void failedTabsShowTheEmptyView() throws Exception {
        // This replaces the file-based tabs answer from setUp, so the box opens with a failed tab
        // request.
        backend.answer("dGetMsgBoxTabs/index", "{\"errno\":500,\"errmsg\":\"busy\"}");
        MsgBoxActivity activity = open(0);
        View empty = activity.findViewById(R.id.msg_empty_tv);
        StandInBackend.await(() -> empty.getVisibility() == View.VISIBLE);
        // When the tabs fail, the empty view shows and the tab strip is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.msg_list_tab).getVisibility());
    }

    @Test
    public void pushedMessageIsStoredAndShownInTheBoxsOwnTab() throws Exception {
        // The push is queued before connecting, so it is delivered once the connection opens.
        backend.server.queuePush(new String(Files.readAllBytes(
                new File("data/backend/push/003-marketing-message.json").toPath()), StandardCharsets.UTF_8));
        PushConnService.connect(false);
        StandInBackend.await(() -> stored("mkt-1001") != null);

        HomeMsg stored = stored("mkt-1001");
        assertEquals(UID, stored.mUid);
        // A pushed message is stored for the signed-in uid and starts unread.
        assertFalse(stored.isRead());

        MsgBoxActivity activity = open(-9999);
        RecyclerView list = listWith(activity, "Weekend bonus");
        assertTrue(texts(list).contains("Finish 20 trips this weekend for a 100 bonus."));
    }

    @Test
    public void tapMarksReadAndLongPressDeletes() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        HomeMsgDb.getInstance().insert(boxMsg("a", "first", now - 20));
        HomeMsgDb.getInstance().insert(boxMsg("b", "second", now - 10));
        MsgBoxActivity activity = open(-9999);
        RecyclerView list = listWith(activity, "first");
        // The row count is taken before the long press so the wait can expect exactly one row
        // fewer.
        int shown = list.getAdapter().getItemCount();

        View first = find(list, "first");
        View row = list.findContainingItemView(first);
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_item_unread).getVisibility());
        row.performClick();
        // A tap hides the unread mark straight away and marks the stored message read.
        assertEquals(View.GONE, row.findViewById(R.id.msg_item_unread).getVisibility());
        assertTrue(stored("a").isRead());

        list.findContainingItemView(find(list, "second")).performLongClick();
        // Deletion updates the list asynchronously. Afterwards "b" is gone from both the list and
        // the database, while "a" remains.
        StandInBackend.await(() -> list.getAdapter().getItemCount() == shown - 1);
        assertFalse(texts(list).contains("second"));
        assertNull(stored("b"));
        assertNotNull(stored("a"));
    }
}
