/*
 * Base for scenes that report events to one SceneListener set through setListener.
 */
package com.ralterix.dfbasesdk.webview.scene;

import com.ralterix.dfbasesdk.webview.SceneEvent;

public abstract class BaseScene implements Scene {
    private SceneListener listener;

    public void setListener(SceneListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the event is dropped silently.
     */
    public final void dispatchEvent(SceneEvent event) {
        if (listener != null) {
            listener.onSceneEvent(event);
        }
    }
}
