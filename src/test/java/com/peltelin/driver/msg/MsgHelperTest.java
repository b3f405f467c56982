/*
 * Exercises MsgHelper against the message database. handleReceived stores pushed messages
 * asynchronously and stamps the signed-in uid on them. A message's disappear strategy can change
 * an earlier stored message, and a missing target does not block storing the new one. deleteMsg
 * removes a single message. dispatch turns a message's portal type into an activity start.
 */
package com.peltelin.driver.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * Received messages and their disappear strategy, and the actions of a message.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgHelperTest {

    /**
     * handleReceived copies this uid from the account store onto each stored message, as the first
     * assertion shows.
     */
    private static final String UID = "7002";
    private long now;

    @Before
    public void signIn() {
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_UID, UID);
        // Times are in seconds since the epoch, matching mPushTimeInSeconds and mDisappearTime.
        now = System.currentTimeMillis() / 1000;
    }

    /**
     * Builds a type 2 message pushed now that disappears an hour later. It gets a disappear
     * strategy only when a target id is given.
     */
    private HomeMsg msg(String id, String disappearId, int disappearType) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mMsgType = 2;
        msg.mPushTimeInSeconds = now;
        msg.mDisappearTime = now + 3600;
        if (disappearId != null) {
            msg.mDisappearStrategy = new HomeMsg.DisappearStrategy();
            msg.mDisappearStrategy.mDisappearMsgId = disappearId;
            msg.mDisappearStrategy.mDisappearType = disappearType;
        }
        return msg;
    }

    @Test
    public void disappearStrategyMarksTheOldMessageAndAMissingTargetStillStoresTheNewOne() throws Exception {
        MsgHelper.handleReceived(msg("old", null, 0));
        // Storing happens off the calling thread, so the test polls the database instead of
        // asserting at once.
        StandInBackend.await(() -> HomeMsgDb.queryById("old") != null);
        assertEquals(UID, HomeMsgDb.queryById("old").mUid);

        // Type 2: the old message can no longer be cancelled.
        MsgHelper.handleReceived(msg("new", "old", 2));
        // "new" names "old" with disappear type 2, and the result is that the stored "old" message
        // gets mCouldCancel set to 2.
        StandInBackend.await(() -> HomeMsgDb.queryById("old").mCouldCancel == 2);

        // The message to take away is not there: the new one is kept all the same.
        MsgHelper.handleReceived(msg("other", "gone", 1));
        StandInBackend.await(() -> HomeMsgDb.queryById("other") != null);

        // Only "other" goes; "old" remains, so deleting one message leaves the rest untouched.
        MsgHelper.deleteMsg(HomeMsgDb.queryById("other"));
        assertNull(find("other"));
        assertNotNull(find("old"));
    }

    /**
     * Scans queryAll rather than calling queryById, so a deleted message shows up as null whatever
     * the lookup rules are.
     */
    private static HomeMsg find(String id) {
        for (HomeMsg msg : HomeMsgDb.queryAll()) {
            if (id.equals(msg.mMsgId)) {
                return msg;
            }
        }
        return null;
    }

    @Test
    public void openMsgBoxActionStartsTheBoxWithTheMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeMsg msg = msg("m8", null, 0);
        // Portal type openMsgBox combined with typeAction3 makes dispatch start MsgBoxActivity,
        // passing the message id in the "idx" extra.
        msg.mPortalType = MsgAction.typeOpenMsgBox;

        MsgHelper.dispatch(activity, msg, MsgAction.typeAction3);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgBoxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("m8", started.getStringExtra("idx"));
    }
}
