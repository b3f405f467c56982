package com.didi.sdk.business.api;

import static org.junit.Assert.assertTrue;

import android.app.Application;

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
    public void logToFileAppendsTaggedLinesToTheLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextProviderService.init(app);
        ApiLogger.getInstance().logToFile("StatusBarPresenter playTTS");
        ApiLogger.getInstance().persist("Order", "arrived", new IllegalStateException("late"));
        String text = new String(Files.readAllBytes(
                new File(app.getFilesDir(), ApiLogger.LOG_FILE).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(ApiLogger.DEFAULT_TAG + ": StatusBarPresenter playTTS\n"));
        assertTrue(text, text.contains("Order: arrived\njava.lang.IllegalStateException: late"));
    }
}
