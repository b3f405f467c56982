/*
 * Wraps the shared ApiLogger so each message can carry an optional tag prefix. All four levels
 * format messages the same way.
 */
package com.didi.sdk.fivehtaxer;

import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;

public class TaggedLogger {
    public static final String LOGGER_NAME = "NLogger";
    /**
     * One logger is shared by every instance; only the tag differs from one instance to another.
     */
    private static ApiLogger LOGGER = ApiLogger.getLogger();
    private String tag;

    private TaggedLogger() {
    }

    public static TaggedLogger of(String tag) {
        TaggedLogger logger = new TaggedLogger();
        logger.tag = tag;
        return logger;
    }

    /**
     * Creates an untagged logger, whose messages pass through unchanged.
     */
    public static TaggedLogger create() {
        TaggedLogger logger = new TaggedLogger();
        return logger;
    }


    public void debug(String log) {
        if (TextUtils.isEmpty(tag)) {
            LOGGER.debug(log);
        } else {
            // With tag "net", debug("start") sends "===net=== start". A null or empty tag falls to
            // the plain branch above.
            LOGGER.debug("===" + tag + "=== " + log);
        }
    }

    public void info(String log) {
        if (TextUtils.isEmpty(tag)) {
            LOGGER.info(log);
        } else {
            LOGGER.info("===" + tag + "=== " + log);
        }
    }

    public void warn(String log) {
        if (TextUtils.isEmpty(tag)) {
            LOGGER.warn(log);
        } else {
            LOGGER.warn("===" + tag + "=== " + log);
        }
    }

    public void error(String log) {
        if (TextUtils.isEmpty(tag)) {
            LOGGER.error(log);
        } else {
            LOGGER.error("===" + tag + "=== " + log);
        }
    }
}
