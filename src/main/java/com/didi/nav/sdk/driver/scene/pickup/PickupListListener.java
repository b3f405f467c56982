/*
 * Receives pushed pickup routes. A non-empty list is traced as received and updated, then logged
 * against the order. It is then handed to the controller's dispatcher along with the pickup type,
 * the trip's route id, its picked-up flag and the order id.
 */
package com.didi.nav.sdk.driver.scene.pickup;

import com.didi.nav.sdk.driver.psglocation.route.RouteCallback;
import com.didichuxing.map.maprouter.sdk.base.NavRoute;

import java.util.List;

/**
 * Pickup推送路线回调
 *
 */
class PickupListListener implements RouteCallback {
    final PickupController controller;

    PickupListListener(PickupController controller) {
        this.controller = controller;
    }

    @Override
    public void onRoutes(List<NavRoute> routeList) {
        if (routeList == null || routeList.size() <= 0) {
            return;
        }

        // 上报数据打点
        com.didi.nav.sdk.driver.utils.RouteTraceUtils.traceRouteReceived(controller.context, "pickup", controller.orderId);
        com.didi.nav.sdk.driver.utils.RouteTraceUtils.traceRouteUpdated(controller.context, "pickup", controller.orderId);

        com.didi.nav.sdk.driver.utils.RouteTraceUtils.logRoutes(routeList, controller.orderId, false);

        // The tracing and logging above run even when the dispatcher or the trip is missing; only
        // the dispatch is skipped in that case.
        if (routeList != null && !routeList.isEmpty() && controller.dispatcher != null && controller.trip != null) {
            controller.dispatcher.dispatch(routeList, 97, controller.getPickupType(), controller.trip.getRouteId(), controller.trip.isPickedUp(), controller.orderId);
        }
    }
}
