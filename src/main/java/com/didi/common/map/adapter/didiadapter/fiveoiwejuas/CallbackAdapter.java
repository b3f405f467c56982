/*
 * Forwards the map SDK's route overlay update event to the update callback of the wrapped
 * RouteOptions, fetched afresh on each onUpdate.
 */
package com.didi.common.map.adapter.didiadapter.fiveoiwejuas;

import com.didi.common.map.model.RouteOptions;
import com.didi.map.outer.model.RouteOverlayOptions;

final class CallbackAdapter implements RouteOverlayOptions.UpdateListener {

    final RouteOptions route;

    CallbackAdapter(RouteOptions route) {
        this.route = route;
    }

    @Override
    public void onUpdate() {
        this.route.getUpdateCallback().onUpdate();
    }

}
