/*
 * Fires a listener once the session is active: it waits 60 s when the session is already active at
 * creation and otherwise polls every 10 s, all on the main looper.
 */
package com.didi.hawiinav.a;

import android.os.Handler;
import android.os.Looper;

public class SessionTimeout {
    public interface Listener {
        public void onTimeout();
    }

    private NaviSession session;
    Listener listener;
    boolean running;

    Handler handler = new Handler(Looper.getMainLooper());

    Runnable timeoutTask = new TimeoutRunnable(this);

    public SessionTimeout(NaviSession session, Listener listener) {
        this.session = session;
        this.listener = listener;
        running = true;

        if (isSessionActive()) {
            handler.postDelayed(timeoutTask, 60000);
        } else {
            handler.postDelayed(timeoutTask, 10000);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        running = false;
        // Removes any pending check along with marking the timer stopped.
        handler.removeCallbacks(timeoutTask);
    }

    final boolean isSessionActive() {
        return session.isActive();
    }
}
