// Stand-in for the closed log-upload SDK: it keeps its configuration; with no upload server it
// sends nothing.
package com.logupload.sdk.core;

import android.util.Log;

public final class Uploader {

    private static final Uploader INSTANCE = new Uploader();

    private volatile UploadConfig config;

    private Uploader() {
    }

    public static Uploader getInstance() {
        return INSTANCE;
    }

    public void init(UploadConfig config) {
        this.config = config;
        Log.i("Uploader", "log upload set up");
    }
}
