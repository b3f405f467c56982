/*
 * Room database of message cards that also acts as the app's store facade. Writes run on the
 * shared instance, inside a transaction where two statements must hold together, and then post
 * listener callbacks to the main thread. The static reads take the current time in seconds and the
 * signed-in uid, ask the DAO for rows in a one-month window and drop deleted rows. Both listener
 * lists are copy-on-write, so registration from any thread can overlap a callback loop.
 */
package com.peltelin.driver.msg.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store of the signed-in driver's message cards (table broadcastcard). Writes go through the
 * instance and are told to the registered listeners on the main thread; reads cover the last month.
 */
@Database(entities = {HomeMsg.class}, version = HomeMsgDb.VERSION, exportSchema = false)
public abstract class HomeMsgDb extends RoomDatabase {

    // Also passed to the open helper in HomeMsgDb_Impl, so the annotation and the helper report
    // the same version.
    static final int VERSION = 1;
    static final String DB_NAME = "home_msg.db";
    /** Reads look back this far, in seconds, as push times are kept in seconds. */
    static final long MONTH_SECONDS = 30L * 24 * 60 * 60;

    // Volatile so that the double-checked lock in getInstance publishes a fully built database to
    // other threads.
    private static volatile HomeMsgDb instance;

    // Copy-on-write lists let a listener unregister itself inside a callback, and let other
    // threads register while the main thread iterates, without a ConcurrentModificationException.
    private final List<MsgChangeListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<DataChangedListener> dataListeners = new CopyOnWriteArrayList<>();

    public abstract HomeMsgDao homeMsgDao();

    /** The app's message store, opened on first use. */
    public static HomeMsgDb getInstance() {
        if (instance == null) {
            synchronized (HomeMsgDb.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets the static reads run on the main thread without
                    // Room throwing.
                    instance = Room.databaseBuilder(ContextProviderService.getInstance().getContext(),
                            HomeMsgDb.class, DB_NAME).allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }

    /**
     * Stores a new message, replacing one with the same id; of the type 0 messages only the newest
     * five of the driver stay.
     */
    public void insert(HomeMsg msg) {
        // The insert and the trim commit together: storing a sixth type 0 message for a uid
        // removes that uid's oldest one in the same transaction.
        runInTransaction(() -> {
            homeMsgDao().insertMsg(msg);
            if (msg.mMsgType == 0) {
                homeMsgDao().deleteOldType0Msgs(msg.mUid);
            }
        });
        // Listeners are told only after the transaction ends, and then only on the main thread, so
        // this call returns before any listener runs.
        notifyInserted(msg);
    }

    /**
     * Stores a message in place of the driver's earlier ones of the same type and sub type.
     */
    public void replace(HomeMsg msg) {
        runInTransaction(() -> {
            // The delete runs before the insert, so the new row, which has the same type, sub type
            // and uid, is not removed by it.
            homeMsgDao().deleteByType(msg.mMsgType, msg.mMsgSubType, msg.mUid);
            homeMsgDao().insertMsg(msg);
        });
        notifyInserted(msg);
    }

    /** Rewrites a stored message; a message marked deleted is told to the listeners as removed. */
    public void update(HomeMsg msg) {
        homeMsgDao().updateMsg(msg);
        // isDeleted is read when the posted block runs, not when update is called, so a change to
        // msg in between decides which callback fires.
        Schedulers.executeOnMainThread(() -> {
            for (MsgChangeListener listener : msgListeners) {
                if (msg.isDeleted()) {
                    listener.onMsgRemoved(msg);
                } else {
                    listener.onMsgUpdated(msg);
                }
            }
            for (DataChangedListener listener : dataListeners) {
                if (msg.isDeleted()) {
                    listener.onDeleteMsg(msg);
                } else {
                    listener.onUpdateMsg(msg);
                }
            }
        });
    }

    /**
     * The signed-in driver's message with this id, pushed within the last month and not yet
     * disappeared; null when there is none.
     */
    public static HomeMsg queryById(String msgId) {
        // The clock is divided down to seconds to match pushTime; with now at 3,000,000 the lower
        // bound is 3,000,000 - 2,592,000 = 408,000.
        long now = System.currentTimeMillis() / 1000;
        return getInstance().homeMsgDao().queryMsgById(msgId, now, now - MONTH_SECONDS,
                AccountService.getInstance().getUid());
    }

    /**
     * The signed-in driver's messages of the last month that have not disappeared, but for the
     * type 1 (block) ones; deleted ones are left out.
     */
    public static List<HomeMsg> queryAll() {
        long now = System.currentTimeMillis() / 1000;
        // The uid is read at each call, so after an account switch the same call returns the new
        // driver's rows.
        return withoutDeleted(getInstance().homeMsgDao().queryValidNotType1Msgs(now, now - MONTH_SECONDS,
                AccountService.getInstance().getUid()));
    }

    /** The signed-in driver's block messages (type 1) that have not disappeared. */
    public static List<HomeMsg> queryPending() {
        long now = System.currentTimeMillis() / 1000;
        return withoutDeleted(getInstance().homeMsgDao().queryValidType1Msgs(now, now - MONTH_SECONDS,
                AccountService.getInstance().getUid()));
    }

    /** The signed-in driver's messages of one type from the last month, newest first, deleted ones left out. */
    public static List<HomeMsg> queryByType(int msgType) {
        long now = System.currentTimeMillis() / 1000;
        return withoutDeleted(getInstance().homeMsgDao().queryValidMsgsByType(now - MONTH_SECONDS,
                AccountService.getInstance().getUid(), msgType));
    }

    /** How many of the message box's own messages (type -999) of the last month are unread. */
    public static int queryCount() {
        long now = System.currentTimeMillis() / 1000;
        return getInstance().homeMsgDao().countUnread(now - MONTH_SECONDS,
                AccountService.getInstance().getUid(), HomeMsg.TYPE_MSG_BOX);
    }

    // Always returns a new list, empty for null input, so callers may change it and never need a
    // null check.
    private static List<HomeMsg> withoutDeleted(List<HomeMsg> msgs) {
        List<HomeMsg> kept = new java.util.ArrayList<>();
        if (msgs != null) {
            for (HomeMsg msg : msgs) {
                if (!msg.isDeleted()) {
                    kept.add(msg);
                }
            }
        }
        return kept;
    }

    public void registerListener(MsgChangeListener listener) {
        // A null listener is ignored, and one already in the list (by equals) is not added twice,
        // so it is called once per change.
        if (listener != null && !msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    public void unregisterListener(MsgChangeListener listener) {
        msgListeners.remove(listener);
    }

    public void addDataChangedListener(DataChangedListener listener) {
        if (listener != null && !dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeDataChangedListener(DataChangedListener listener) {
        dataListeners.remove(listener);
    }

    private void notifyInserted(HomeMsg msg) {
        // Each insert posts one runnable; message box listeners run before the home feed
        // listeners.
        Schedulers.executeOnMainThread(() -> {
            for (MsgChangeListener listener : msgListeners) {
                listener.onMsgAdded(msg);
            }
            for (DataChangedListener listener : dataListeners) {
                listener.onInsertMsg(msg);
            }
        });
    }

    /** Hears the messages the message box shows. */
    public interface MsgChangeListener {
        void onMsgAdded(HomeMsg homeMsg);

        void onMsgRemoved(HomeMsg homeMsg);

        void onMsgUpdated(HomeMsg homeMsg);
    }

    /** Hears the messages the home feed shows. */
    public interface DataChangedListener {
        void onInsertMsg(HomeMsg msg);

        void onUpdateMsg(HomeMsg msg);

        void onDeleteMsg(HomeMsg msg);
    }
}
