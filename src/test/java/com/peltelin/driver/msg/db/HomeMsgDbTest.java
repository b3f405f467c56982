/*
 * Tests HomeMsgDb directly. Messages are inserted for a fixed uid, and their nested tag and
 * disappear strategy are read back intact. Change listeners are notified through the main looper.
 * A message pushed more than MONTH_SECONDS ago cannot be found. Type 0 messages are capped at the
 * newest five, and replace puts a type 1 message in place of the stored one with the same
 * sub-type.
 */
package com.peltelin.driver.msg.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.KVStorageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMsgDbTest {

    private static final String UID = "7001";
    private long now;

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the context provider the test application before the database is opened, and
        // stores the uid that queries filter on.
        ContextProviderService.init(app);
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_UID, UID);
        now = System.currentTimeMillis() / 1000;
    }

    /**
     * Every message made here belongs to UID and disappears an hour from now, so only the push
     * time decides whether it counts as within the month.
     */
    private HomeMsg msg(String id, int type, int subType, long pushTime) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mUid = UID;
        msg.mMsgType = type;
        msg.mMsgSubType = subType;
        msg.mPushTimeInSeconds = pushTime;
        msg.mDisappearTime = now + 3600;
        msg.mTitle = "title " + id;
        return msg;
    }

    @Test
    public void messagesAreStoredReadBackAndListenersHearThem() {
        HomeMsgDb db = HomeMsgDb.getInstance();
        List<String> heard = new ArrayList<>();
        // Each event is recorded as "kind id" so the order of notifications can be checked.
        db.addDataChangedListener(new HomeMsgDb.DataChangedListener() {
            @Override public void onInsertMsg(HomeMsg msg) { heard.add("insert " + msg.mMsgId); }
            @Override public void onUpdateMsg(HomeMsg msg) { heard.add("update " + msg.mMsgId); }
            @Override public void onDeleteMsg(HomeMsg msg) { heard.add("delete " + msg.mMsgId); }
        });

        HomeMsg card = msg("m1", 2, 1, now - 60);
        card.mTag = new HomeMsg.TagBean();
        card.mTag.mText = "new";
        card.mDisappearStrategy = new HomeMsg.DisappearStrategy();
        card.mDisappearStrategy.mDisappearMsgId = "m0";
        card.mDisappearStrategy.mDisappearType = 2;
        db.insert(card);

        HomeMsg read = HomeMsgDb.queryById("m1");
        assertNotNull(read);
        assertEquals("title m1", read.mTitle);
        assertEquals("new", read.mTag.mText);
        assertEquals("m0", read.mDisappearStrategy.mDisappearMsgId);
        // A field that was never set, such as the action button, reads back as null.
        assertNull(read.mActionButton);

        read.mCouldCancel = 2;
        db.update(read);
        assertEquals(2, HomeMsgDb.queryById("m1").mCouldCancel);

        // A message older than a month is not found.
        db.insert(msg("old", 2, 1, now - HomeMsgDb.MONTH_SECONDS - 60));
        assertNull(HomeMsgDb.queryById("old"));

        // Notifications are posted to the main looper, so idling it delivers them. The three
        // events are insert m1, update m1 and insert old, which puts "update m1" at index 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, heard.size());
        assertEquals("update m1", heard.get(1));
    }

    @Test
    public void onlyTheNewestFiveType0MessagesStayAndReplaceTakesTheSameKindsPlace() {
        HomeMsgDb db = HomeMsgDb.getInstance();
        // Seven type 0 messages are pushed one second apart, from now-100 up to now-94.
        for (int i = 0; i < 7; i++) {
            db.insert(msg("t0-" + i, 0, 0, now - 100 + i));
        }
        List<HomeMsg> type0 = db.homeMsgDao().queryValidMsgsByType(now - HomeMsgDb.MONTH_SECONDS, UID, 0);
        // Only five remain, newest first: t0-6 down to t0-2. The oldest two, t0-0 and t0-1, are
        // gone.
        assertEquals(5, type0.size());
        assertEquals("t0-6", type0.get(0).mMsgId);
        assertEquals("t0-2", type0.get(4).mMsgId);

        db.insert(msg("a", 1, 3, now - 10));
        db.insert(msg("b", 1, 4, now - 9));
        // "c" shares sub-type 3 with "a", so replace puts it in place of "a". That leaves "c"
        // (pushed at now-8) and "b" (now-9), newest first.
        db.replace(msg("c", 1, 3, now - 8));
        List<HomeMsg> type1 = db.homeMsgDao().queryValidType1Msgs(now, now - HomeMsgDb.MONTH_SECONDS, UID);
        assertEquals(2, type1.size());
        assertEquals("c", type1.get(0).mMsgId);
        assertEquals("b", type1.get(1).mMsgId);
    }
}
