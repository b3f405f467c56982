/*
 * Runnable that calls doChange on the task's owner, passing the task's uri.
 */
package com.didi.sdk.foundation.water_marker;

class ChangeRequestRunner implements Runnable {

    final ObserverTask request;

    ChangeRequestRunner(ObserverTask request) {
        this.request = request;
    }

    @Override
    public void run() {
        this.request.owner.doChange(request.uri);
    }
}
