// Stand-in for the closed Omega feedback module's helper: drains a process's error output, so a
// full pipe cannot stall it, and waits for it to end.
package com.didichuxing.afanty.fiveoiwejuas.fiveoiwejuas;

import java.io.InputStream;

class ProcessRunnable implements Runnable {

    private final Process process;

    ProcessRunnable(Process process) {
        this.process = process;
    }

    @Override
    public void run() {
        try (InputStream err = process.getErrorStream()) {
            byte[] buffer = new byte[1024];
            while (err.read(buffer) >= 0) {
                // Only drained.
            }
            process.waitFor();
        } catch (Exception ignored) {
            process.destroy();
        }
    }
}
