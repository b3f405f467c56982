/*
 * Tests how AudioRecordConfig.fromJson maps server JSON and how it refuses bad input, and tests
 * the values of createDefault. fromJson throws IllegalStateException on the main thread, so
 * parsing is sent through offMainThread, which runs the job on a one-thread executor and waits for
 * its result. A wrongly typed field makes fromJson return null, while empty input fails with a
 * NullPointerException.
 */
package com.peltelin.driver.gsui.audiorecorder.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordConfigTest {

    /**
     * Blocks on Future.get, so an exception thrown inside the job arrives wrapped in
     * ExecutionException, which the second test unwraps. The shutdown in finally lets the worker
     * thread end even when the job fails.
     */
    private static <T> T offMainThread(Callable<T> job) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = worker.submit(job);
            return result.get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void recorderConfigIsReadFromServerJsonOffTheMainThread() throws Exception {
        AudioRecordConfig config = offMainThread(() -> AudioRecordConfig.fromJson(
                "{\"upload_url\":\"http://127.0.0.1/audio\",\"max_retry\":3,\"max_save_day\":7,\"auto_split_length\":10}"));
        assertEquals("http://127.0.0.1/audio", config.getUploadUrl());
        assertEquals(3, config.getMaxUploadRetry());
        assertEquals(7, config.getAudioExpiredDay());
        assertEquals(10, config.getAudioSegmentLen());

        // "max_retry" holds a string where a number is expected, and fromJson returns null for it
        // instead of throwing.
        assertNull(offMainThread(() -> AudioRecordConfig.fromJson("{\"max_retry\":\"many\"}")));

        // createDefault runs on the test thread, so the main-thread check that fromJson applies
        // does not guard it.
        AudioRecordConfig defaults = AudioRecordConfig.createDefault();
        assertEquals(5, defaults.getAudioSegmentLen());
        assertEquals(14, defaults.getAudioExpiredDay());
        assertEquals(5, defaults.getMaxUploadRetry());
    }

    @Test
    public void mainThreadAndEmptyInputAreRefused() throws Exception {
        try {
            // Called directly on the Robolectric test thread, which counts as the main thread; the
            // refusal's message must mention "main-thread".
            AudioRecordConfig.fromJson("{}");
            throw new AssertionError("parsed on the main thread");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("main-thread"));
        }
        try {
            // An empty string reaches the test as an ExecutionException whose cause is a
            // NullPointerException, not as a null result.
            offMainThread(() -> AudioRecordConfig.fromJson(""));
            throw new AssertionError("parsed empty input");
        } catch (java.util.concurrent.ExecutionException expected) {
            assertTrue(expected.getCause() instanceof NullPointerException);
        }
    }
}
