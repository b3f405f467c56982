/*
 * Fallback scene: it logs and reports every action as not handled.
 */
package com.ralterix.dfbasesdk.webview.scene;

import com.ralterix.dfbasesdk.utils.Logger;

import org.json.JSONObject;

/**
 * 默认的Scene实现，什么都不做
 */
public class NoOpScene implements Scene {

    @Override
    public boolean handle(String action, JSONObject params) {
        Logger.log("do nothing...");
        // False tells the caller that the action was left unhandled.
        return false;
    }

    @Override
    public void reset() {
        Logger.log("do nothing...");
    }
}
