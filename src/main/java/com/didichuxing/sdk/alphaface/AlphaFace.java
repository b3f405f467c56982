/*
 * Static entry point of the face SDK. init stores an app-wide context in the shared appContext
 * field and hands the config to the AlphaFaceCore singleton. Error listeners are passed through to
 * that core. A separately set ErrorHandler receives any Throwable given to reportError. appContext
 * stays null until init runs with a config that carries a context.
 */
package com.didichuxing.sdk.alphaface;

import android.app.Application;
import android.content.Context;
import com.didichuxing.sdk.alphaface.core.AlphaFaceCore;
import com.didichuxing.sdk.alphaface.util.ErrorHandler;

public class AlphaFace {

    public static final String MODEL_DIR_NAME = "dfalpha_models";

    public static Context appContext;

    private static ErrorHandler errorHandler;

    public static void init(AlphaFaceConfig config) {
        Context c = config != null ? config.getContext() : null;
        if (c != null) {
            // An Application already is the app-wide context and is kept as is; any other context
            // is swapped for its application context, so no short-lived component is held in the
            // static field.
            if (c instanceof Application) {
                appContext = c;
            } else {
                appContext = c.getApplicationContext();
            }
        }
        // Core init runs even when config or its context is null; in that case appContext keeps
        // its previous value.
        AlphaFaceCore.getInstance().init(config);
    }

    public static void setErrorListener(ErrorListener listener) {
        AlphaFaceCore.getInstance().setListener(listener);
    }

    public static void setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
    }

    public static void reportError(Throwable error) {
        // With no handler set, reported errors are dropped.
        if (errorHandler != null) {
            errorHandler.handle(error);
        }
    }

    /**
     * Does nothing.
     */
    public static void preload() {

    }

    /**
     * Error Listener
     */
    public interface ErrorListener {

        int CODE_PRIMARY = 100000;

        int CODE_SECONDARY = 100001;

        /**
         * @param code    错误码
         * @param message 错误信息
         */
        void onError(int code, String message);
    }

}
