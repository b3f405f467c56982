/*
 * Supplies map-router components through service-provider registration: every view request builds
 * a fresh MapRouterView for the given context, and no heat-navigation entrance is offered.
 */
package com.didi.nav.sdk.driver.entrance;

import android.content.Context;

import com.didi.nav.sdk.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.IHeatNavEntrance;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.component.IComponentProvider;

/**
 * 入口类，用户返回自己的Component
 */
@com.didichuxing.foundation.instancefactory.annotation.ServiceProvider(service = com.didichuxing.map.maprouter.sdk.base.component.IComponentProvider.class)
public class MapRouterEntrance implements IComponentProvider {
    @Override
    public MapRouterContract.View createMapRouterView(Context context) {
        // A new view is built on each call and nothing is cached, so each caller owns the instance
        // it gets.
        return new MapRouterView(context);
    }

    @Override
    public IHeatNavEntrance getHeatNavEntrance() {
        // Callers must cope with null here.
        return null;
    }
}
