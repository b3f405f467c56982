/*
 * Checks that ApiLogger writes both a plain line and a tagged entry with its exception to the log
 * file in the app's files directory. The writing happens asynchronously, so the test waits for the
 * text of the last entry to appear before it reads the file once more to check it.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.foundation.net.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApiLoggerTest {

    @Test
    public void logToFileQueuesTaggedLinesThatLandInTheLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextProviderService.init(app);
        ApiLogger.getInstance().logToFile("StatusBarPresenter playTTS");
        ApiLogger.getInstance().persist("Order", "arrived", new IllegalStateException("late"));
        File file = new File(app.getFilesDir(), ApiLogger.LOG_FILE);
        // The test waits for the exception message because it belongs to the second call.
        StandInBackend.await(() -> read(file).contains("late"));
        String text = read(file);
        // A default-tagged line reads as tag, colon, space, message and newline. A persisted
        // throwable follows its own message line with its class name and message.
        assertTrue(text, text.contains(ApiLogger.DEFAULT_TAG + ": StatusBarPresenter playTTS\n"));
        assertTrue(text, text.contains("Order: arrived\njava.lang.IllegalStateException: late"));
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A file that is missing or unreadable reads as empty, so the wait keeps polling
            // instead of failing.
            return "";
        }
    }
}
