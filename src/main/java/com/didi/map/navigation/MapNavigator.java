/*
 * Declares the map-level navigation contract on top of BaseNavigator. It covers binding a MapView,
 * adding routes built from a RouteResult, drawing markers and traffic, moving the camera, and
 * running a navigation session through startNavi, pauseNavi, resumeNavi and stopNavi. Query
 * methods report location, remaining time, route state and map status.
 */
package com.didi.map.navigation;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapStatus;
import com.didi.map.outer.model.RouteSection;
import com.didi.navi.outer.navigation.NaviRoute;

import java.util.List;

/**
 * Основной интерфейс карты.
 */
public interface MapNavigator extends com.didi.navi.outer.BaseNavigator {

    /**
     * Takes the route data as a RouteResult and hands back a NaviRoute, which can then be passed
     * to selectRoute.
     */
    NaviRoute addRoute(com.didi.map.navigation.RouteResult routeData);

    void setCenterOffset(int offsetX, int offsetY);

    void setAutoZoom(boolean isAutoZoom);

    void setPadding(int left, int top, int right, int bottom);

    void refreshMap();

    void setMyLocationEnabled(com.didi.map.outer.map.MapController map, boolean enableMyLocation);

    /**
     * Paired with unbindMapView; both take the same MapView type.
     */
    void bindMapView(MapView mapView);

    void setTrafficEnabled(boolean isShow);

    void setZoom(int zoom);

    void animateTo(com.didi.map.outer.map.MapController map, LatLng point, float rotate);

    void setWayPoints(List<LatLng> wayPoints);


    void setNaviStatusListener(com.didi.navi.outer.navigation.NaviStatusListener listener);

    float getRouteDistance(List<LatLng> points);

    boolean isCarLocked();

    float measureRoute(List<LatLng> points, List<RouteSection> strokes);

    void moveTo(LatLng to, float zoom);

    void setMapId(String carId);

    void unbindMapView(MapView mapView);

    void setNaviListener(com.didi.navi.outer.common.NaviEventListener listener);

    void updateStyle(com.didi.map.outer.model.MarkerModel carMarker);

    void addMarker(com.didi.map.outer.model.MarkerModel layout);

    boolean isTrafficEnabled();

    boolean isNightMode();

    void setNightMode(boolean useNightMode);

    long getRemainingTime();

    boolean hasRoute();

    /**
     * Traffic display can be changed through hideTraffic, showTraffic or setTrafficEnabled, and
     * read back through isTrafficEnabled.
     */
    void hideTraffic();

    void setRouteColor(int color);

    void showTraffic();

    void reloadRoute();
    void selectRoute(NaviRoute round, boolean selectRoute);

    /**
     * Session lifecycle: startNavi, pauseNavi, resumeNavi and stopNavi; isNavigating reports
     * whether a session is active.
     */
    void startNavi();

    void stopNavi();

    void pauseNavi();

    void resumeNavi();

    MapStatus getMapStatus();

    /**
     * Возвращает текущее местоположение автомобиля.
     */
    LatLng getCurrentLocation();

    /**
     * Перезагружает карту.
     */
    void refresh();

    void setSoundEnabled(boolean isEnableSound);

    void updateRoute(List<LatLng> latLngs);


    int getRouteState();

    void setTouchEnabled(boolean isMapTouchEnabled);

    void reset();

    void setNaviCallback(com.didi.navi.outer.navigation.NaviCallback mNavListener);

    void setMuted(boolean isMute);

    boolean isNavigating();

    boolean containsPoint(LatLng corner1);

    void clearMarkers();

    void clearRoutes();

    void clearCache();

    void setRouteVisible(boolean useTrip);

    /**
     * Pairs a point list with a RouteSection list, the same shapes measureRoute takes.
     */
    void setRouteSections(List<LatLng> points, List<RouteSection> sections);
}
