// PROVISIONAL: owned by raw
package com.peltelin.driver.msg.db;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The home message store. */
public class HomeMsgDb {
    private static final HomeMsgDb INSTANCE = new HomeMsgDb();

    private final List<DataChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static HomeMsgDb getInstance() {
        return INSTANCE;
    }

    public void addDataChangedListener(DataChangedListener listener) {
        listeners.add(listener);
    }

    /** Told of each stored message change. */
    public interface DataChangedListener {
        void onInsertMsg(HomeMsg msg);

        void onUpdateMsg(HomeMsg msg);

        void onDeleteMsg(HomeMsg msg);
    }
}
