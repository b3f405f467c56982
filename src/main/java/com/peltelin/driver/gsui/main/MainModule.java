/*
 * Keeps the first non-null Application given to init; later calls and null are ignored, and the
 * volatile field makes the stored value visible across threads.
 */
package com.peltelin.driver.gsui.main;

import android.app.Application;

import com.didi.sdk.business.api.ApiLogger;

/**
 * The main screens' module. It is set up once at the app's start and keeps the application for
 * the main screens.
 */
public final class MainModule {

    private static final MainModule INSTANCE = new MainModule();

    private volatile Application application;

    private MainModule() {
    }

    public static MainModule getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (app == null || application != null) {
            return;
        }
        application = app;
        ApiLogger.getInstance().info("MainModule", "main module ready");
    }
}
