/*
 * Relays the map controller's start and stop lifecycle calls one to one to the
 * Map.LifecycleListener given at construction.
 */
package com.didi.common.map.adapter.didiadapter.fiveoiwejuas;

import com.didi.common.map.Map;
import com.didi.map.outer.map.MapController;

final class MapListenerAdapter implements MapController.LifecycleCallback {

    final Map.LifecycleListener listener;

    MapListenerAdapter(Map.LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        this.listener.onStart();
    }

    @Override
    public void onStop() {
        this.listener.onStop();
    }

}
