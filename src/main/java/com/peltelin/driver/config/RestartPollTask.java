/*
 * Starts a fresh `PollingThread` on the shared `ServerConfig`, first stopping and interrupting one
 * that is still running. A thread that has finished or never started is just replaced, so every
 * run leaves a newly started thread in `pollingThread`.
 */
package com.peltelin.driver.config;

class RestartPollTask implements Runnable {
    final ServerConfig config;

    RestartPollTask(ServerConfig serverConfig) {
        this.config = serverConfig;
    }

    @Override
    public void run() {
        // A thread built but never started is not alive, so the thread created in the
        // `ServerConfig` constructor takes this path.
        if (this.config.pollingThread == null || !this.config.pollingThread.isAlive()) {
            this.config.pollingThread = this.config.new PollingThread();
            this.config.pollingThread.start();
        } else if (this.config.pollingThread != null) {
            if (this.config.pollingThread.isAlive()) {
                try {
                    // `requestStop` is called before `interrupt`, so the old loop sees the flag as
                    // soon as its wait is cut short.
                    this.config.pollingThread.requestStop();
                    this.config.pollingThread.interrupt();
                } catch (Exception e) {
                }
            }
            this.config.pollingThread = this.config.new PollingThread();
            this.config.pollingThread.start();
        }
    }
}
