/*
 * Starts a local backend server on a new temporary folder and puts its URL into the system
 * property named by HostConfig.BACKEND_PROPERTY. Tests construct it, write replies with answer
 * before the app makes the request, and call stop afterwards. await is a static helper that pumps
 * the main looper while it polls a condition.
 */
package com.didi.sdk.foundation.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltelin.driver.sdk.config.HostConfig;
import com.peltelin.driver.standin.BackendServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a backend stand-in on a fresh data folder, with the app pointed at it.
 */
public final class StandInBackend {

    public final File dataDir;
    public final BackendServer server;

    public StandInBackend() throws IOException {
        dataDir = Files.createTempDirectory("backend").toFile();
        server = BackendServer.start(dataDir, 0);
        System.setProperty(HostConfig.BACKEND_PROPERTY, server.getUrl());
    }

    /** Writes the answer for a path, e.g. "dGetConfig/index". */
    public void answer(String path, String json) throws IOException {
        // For "dGetConfig/index" this is dataDir/dGetConfig/index.json. mkdirs creates the nested
        // folder, and Files.write replaces any earlier reply for that path.
        File file = new File(dataDir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop();
        // Clearing the property once the server is down keeps later tests from being pointed at
        // it.
        System.clearProperty(HostConfig.BACKEND_PROPERTY);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before the deadline, so a condition that already holds returns
        // without idling. Each round idles the main looper and then sleeps 10 ms, which lets work
        // on other threads post back.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
