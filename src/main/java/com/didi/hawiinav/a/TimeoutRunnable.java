/*
 * Performs the timeout check: it notifies the listener when the session is active, otherwise it
 * posts itself again ten seconds later.
 */
package com.didi.hawiinav.a;

class TimeoutRunnable implements Runnable {
    final SessionTimeout timer;

    TimeoutRunnable(SessionTimeout timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (timer.isSessionActive()) {
            // running turns false before the callback, so isRunning already reports false inside
            // onTimeout.
            timer.running = false;

            if (timer.listener != null) {
                timer.listener.onTimeout();
            }
        } else {
            timer.handler.postDelayed(timer.timeoutTask, 10000);
        }
    }
}
