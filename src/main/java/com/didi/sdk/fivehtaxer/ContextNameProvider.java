package com.didi.sdk.fivehtaxer;

import android.content.Context;

/**
 * Implementations may receive any kind of Context.
 */
public interface ContextNameProvider {
    /**
     * Provides a name for the passed context
     *
     * @param context any Context
     * @return the name for the context
     */
    String getName(Context context);
}
