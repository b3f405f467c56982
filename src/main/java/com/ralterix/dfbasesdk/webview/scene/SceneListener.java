/*
 * Callback that receives the events a BaseScene dispatches.
 */
package com.ralterix.dfbasesdk.webview.scene;

import com.ralterix.dfbasesdk.webview.SceneEvent;

public interface SceneListener {
    void onSceneEvent(SceneEvent event);
}
