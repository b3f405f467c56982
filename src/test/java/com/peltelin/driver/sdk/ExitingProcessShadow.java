/*
 * Replaces Process.killProcess in tests that list this class in their Robolectric shadows, turning
 * the kill into a ProcessEnded exception. A caller can catch that exception and compare its pid
 * with Process.myPid. Every other Process method keeps the behaviour of ShadowProcess, because
 * only killProcess is overridden.
 */
package com.peltelin.driver.sdk;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * Lets a test see the app end its process: killProcess throws instead of returning, so the
 * System.exit that follows it in the app is never reached and the test JVM goes on.
 */
@Implements(Process.class)
public class ExitingProcessShadow extends ShadowProcess {

    /** Thrown where the app ends its process. */
    public static class ProcessEnded extends RuntimeException {
        /**
         * This is the pid the app asked to kill, so a test can confirm the app ended its own
         * process.
         */
        public final int pid;

        ProcessEnded(int pid) {
            super("process " + pid + " ended");
            this.pid = pid;
        }
    }

    @Implementation
    protected static void killProcess(int pid) {
        throw new ProcessEnded(pid);
    }
}
