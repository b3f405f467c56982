/*
 * Keeps one "feedback" folder inside the app cache directory, set up by init and returned by
 * getFeedbackDir. init must run with a non-null Context first; before that getFeedbackDir returns
 * null.
 */
package com.didichuxing.afanty.common.util;

import android.content.Context;

import java.io.File;

public class FeedbackDirUtil {

    private static File feedbackDir;

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        File cacheDir = context.getCacheDir();
        feedbackDir = new File(cacheDir, "feedback");
        ensureDir(feedbackDir);
    }

    public static File getFeedbackDir() {
        return feedbackDir;
    }

    /**
     * Creates missing parent folders too; the result of mkdirs is not checked, so the folder can
     * still be absent afterwards.
     */
    public static void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

}
