/*
 * A scene whose handle and reset are passed on to an inner scene that can be swapped at run time.
 */
package com.ralterix.dfbasesdk.webview.scene;

import org.json.JSONObject;

/**
 * 代理Scene，将调用转发给内部的Scene
 */
public class DelegatingScene extends BaseScene {
    private Scene scene;

    public DelegatingScene() {
        // Until setScene is called, handle returns false and reset only logs.
        this.scene = new NoOpScene();
    }

    /**
     * Installs the scene that later calls are forwarded to.
     */
    public void setScene(Scene scene) {
        // The scene must not be null, since handle and reset call it directly.
        this.scene = scene;
    }

    @Override
    public boolean handle(String action, JSONObject params) {
        return scene.handle(action, params);
    }

    @Override
    public void reset() {
        scene.reset();
    }
}
