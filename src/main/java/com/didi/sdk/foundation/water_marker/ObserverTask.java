/*
 * Queues a ChangeRequestRunner built from this task, which holds its observer and the changed URI,
 * onto AsyncTask's shared thread pool, so run() itself returns at once.
 */
package com.didi.sdk.foundation.water_marker;

import android.net.Uri;
import android.os.AsyncTask;

class ObserverTask implements Runnable {
    final ContentProviderObserver owner;
    final Uri uri;

    ObserverTask(ContentProviderObserver owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void run() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ChangeRequestRunner(this));
    }
}
