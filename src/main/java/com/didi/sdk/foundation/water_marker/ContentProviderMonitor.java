/*
 * Watches the external image store for new screenshots while the app process is in the foreground,
 * and passes each one's file path to registered listeners. start() attaches a process lifecycle
 * listener. The content observer is registered on ON_START and removed on ON_STOP, so nothing is
 * watched until start() has run and the app is in the foreground. handleCursor filters rows by how
 * recently they were added, by the time recorded at ON_START, by a screenshot name check and
 * against the last reported path; the rows that pass go to notifyListeners.
 */
package com.didi.sdk.foundation.water_marker;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.FileDescriptor;
import java.util.ArrayList;

public class ContentProviderMonitor implements WatermarkMonitor {
    /**
     * Guarded by its own monitor; notifyListeners copies it so that callbacks run without holding
     * the lock.
     */
    private final ArrayList<Listener> listeners = new ArrayList<>();
    Context context;
    /**
     * Its callbacks arrive through a handler on the main looper, and the same instance is both
     * registered and unregistered.
     */
    private ContentObserver observer = new ContentProviderObserver(this,new Handler(Looper.getMainLooper()));
    static final String IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    static final String[] projection = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_TAKEN};
    // 回到前台的时间（秒）
    private long foregroundTime;
    /**
     * Last path passed to listeners, so a repeated change for the same file is reported only once
     * in a row.
     */
    private String lastPath;

    /**
     * Static entry point that forwards a cursor to the private handleCursor of the given monitor.
     */
    static void dispatchCursor(ContentProviderMonitor monitor, Cursor cursor) {
        monitor.handleCursor(cursor);
    }

    ContentProviderMonitor(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());
    }

    @Override
    public void addListener(Listener listener) {
        synchronized (listeners){
            // A listener that is already present by equals is ignored, so each listener is
            // notified once per event.
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        synchronized (listeners){
            listeners.remove(listener);
        }
    }

    final void notifyListeners(String path, FileDescriptor fileDescriptor) {
        Listener[] snapshot;
        synchronized (listeners) {
            snapshot = listeners.toArray(new Listener[0]);
        }
        // A non-empty path wins over the descriptor; if there is neither, no listener method is
        // called.
        for (Listener listener : snapshot) {
            if (!TextUtils.isEmpty(path)) {
                listener.onPath(path);
            } else if (fileDescriptor != null) {
                listener.onFileDescriptor(fileDescriptor);
            }
        }
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned on a row. Example
     * with now at 1000 s: an added time of 995 is within 10 s and the row is kept; an added time
     * of 980 is 20 s off, so the last row is read instead.
     */
    private void handleCursor(Cursor cursor) {
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        long added = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
        long taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
        if (Math.abs(currentTimeSeconds - added) > 10) {
            // 当前行不是刚添加的，改取最后一行
            cursor.moveToLast();
            data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            added = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
        }
        // A missing or zero taken time falls back to the added time before the foreground check.
        if (taken <= 0) {
            taken = added;
        }
        WatermarkManager.log("date taken: " + taken + " | " + data);
        if (!TextUtils.isEmpty(data)) {
            // Reported only if the image was added within 50 s of now and taken after the latest
            // return to the foreground. For example, with the foreground time at 900, a taken time
            // of 950 passes and 850 is dropped.
            if ((Math.abs(currentTimeSeconds - added) <= 50 && taken > foregroundTime)) {
                if (isScreenshot(data)) {
                    if (TextUtils.equals(lastPath,data)) {
                        return;
                    }
                    lastPath = data;
                    notifyListeners(data, null);
                }
            }
        }
    }

    private boolean isScreenshot(String path) {
        // Matched on the lower-cased path, so a folder such as Pictures/Screenshots counts.
        return path.toLowerCase().contains("screenshots")
                || path.toLowerCase().contains("screenshot") ||path.toLowerCase().contains("截屏");
    }

    private void registerObserver() {
        if (context != null) {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true, observer);
        }
    }

    private void unregisterObserver() {
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    public class AppLifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToForeground() {
            foregroundTime = System.currentTimeMillis() / 1000;
            WatermarkManager.log("onMoveToForeground: "+foregroundTime);
            registerObserver();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground() {
            WatermarkManager.log("onMoveToBackground");
            unregisterObserver();
        }
    }
}
