/*
 * Jobs wait in a static pending list while ApplicationHolder has no application yet, and
 * dispatch(Application) must be called once the application exists to send them. Jobs dispatched
 * after that skip the list and are broadcast at once.
 */
package com.peltelin.driver.upload;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.gsui.base.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands upload jobs to their uploaders as local broadcasts: the action names the job and the
 * bundle its data. A job dispatched before the application exists waits until
 * {@link #dispatch(Application)} sends it.
 */
public final class UploadDispatcher {

    private static final List<Intent> pending = new ArrayList<>();

    private UploadDispatcher() {
    }

    /**
     * Sends the upload job now, or keeps it until an application is there to send it.
     */
    public static void dispatch(String action, Bundle args) {
        Intent intent = new Intent(action);
        if (args != null) {
            intent.putExtras(args);
        }
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            // Guarded because jobs may be added from several threads while dispatch(Application)
            // empties the list.
            synchronized (pending) {
                pending.add(intent);
            }
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends every upload job still waiting, in the order they were dispatched.
     */
    public static void dispatch(Application application) {
        List<Intent> jobs;
        synchronized (pending) {
            // The list is copied and cleared under the lock and broadcast outside it, so the lock
            // is not held while broadcasting.
            jobs = new ArrayList<>(pending);
            pending.clear();
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(application);
        for (Intent job : jobs) {
            // An empty list sends nothing, so calling this with no waiting jobs has no effect.
            manager.sendBroadcast(job);
        }
    }
}
