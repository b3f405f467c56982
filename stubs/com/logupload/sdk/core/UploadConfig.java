// Stand-in for the closed log-upload SDK's configuration.
package com.logupload.sdk.core;

import android.content.Context;

public class UploadConfig {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }
}
