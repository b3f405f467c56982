/*
 * Runnable that calls Glide.get with the host's application, so Glide's singleton is built on
 * whichever thread runs it; the returned instance is discarded.
 */
package com.peltelin.driver.sdk;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.ApplicationHost;

final class GlideWarmupTask implements Runnable {
    final ApplicationHost application;

    GlideWarmupTask(ApplicationHost applicationHost) {
        this.application = applicationHost;
    }

    @Override
    public void run() {
        Glide.get(this.application.getApplication());
    }
}
