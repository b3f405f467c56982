/*
 * Receives content-change notifications and posts an ObserverTask to the main looper 500 ms later,
 * which leads to doChange. doChange acts only on uris whose text contains the monitor's images
 * uri. It queries that uri with the monitor's projection and passes the first row to
 * ContentProviderMonitor.dispatchCursor. If there is no row, it opens the uri itself and gives its
 * descriptor to the monitor's listeners. Any failure is logged instead of thrown, and the cursor
 * is closed whatever the outcome.
 */
package com.didi.sdk.foundation.water_marker;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;

/**
 * Observes content changes and handles the changed uri after a 500 ms delay.
 */
class ContentProviderObserver extends ContentObserver {

    final ContentProviderMonitor monitor;

    ContentProviderObserver(ContentProviderMonitor monitor, Handler handler) {
        super(handler);
        this.monitor = monitor;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Only the two-argument variant schedules work; this one does nothing beyond the base
        // class.
        super.onChange(selfChange);
        // nothing to do
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        ObserverTask request = new ObserverTask(this, uri);
        // A new main-looper Handler is created for each notification, so every change schedules
        // its own delayed run and earlier runs are not cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(request, 500);
    }

    final void doChange(Uri uri) {
        Cursor cursor = null;
        try {
            if (uri == null) {
                return;
            }
            if (!uri.toString().contains(ContentProviderMonitor.IMAGES_URI)) {
                return;
            }
            cursor = monitor.context.getContentResolver().query(uri, ContentProviderMonitor.projection, null, null, null);
            // whether content_uri is a content uri or file uri, so the following code is compatible. :-)
            if (cursor != null && cursor.moveToFirst()) {
                ContentProviderMonitor.dispatchCursor(monitor, cursor);
            } else {
                // Reached when the query gives no cursor or no rows; "rw" mode lets the descriptor
                // be written as well as read, as the bitmap processor does when saving.
                ParcelFileDescriptor pfd = monitor.context.getContentResolver().openFileDescriptor(uri, "rw");
                if (pfd != null) {
                    FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                    monitor.notifyListeners(null, fileDescriptor);
                }
            }
        } catch (Throwable th) {
            // Catching Throwable keeps a failed query or open from propagating into the main
            // looper; the failure is only logged.
            WatermarkManager.log("ContentProviderMonitor failed to doChange. " + th.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    WatermarkManager.log("ContentProviderMonitor failed to close cursor. " + e.getLocalizedMessage());
                }
            }
        }
    }
}
