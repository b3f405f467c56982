package com.didi.sdk.fivehtaxer;

import android.content.Context;

/**
 * Initializes or updates details from a context
 */
public interface ContextInitializer {
    /**
     * Should init or update some details
     *
     * @param context for init/update needs
     */
    void initialize(Context context);
}
