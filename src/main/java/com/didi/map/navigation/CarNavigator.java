/*
 * Declares the car-navigation contract on top of BaseNavigator. It covers attaching a MapView,
 * feeding route points and RouteSection styling, registering listeners and callbacks, steering the
 * camera, and reading route progress and state. The two nested callback types, ProgressListener
 * and RefreshRouteCallback, are the only types the interface defines itself;
 * setRouteStyleWithExtra and setCallback take them.
 */
package com.didi.map.navigation;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapStatus;
import com.didi.map.outer.model.RouteSection;
import com.didi.navi.outer.navigation.NaviProperties;
import com.didi.navi.outer.navigation.NaviRoute;
import com.didi.navi.outer.navigation.NaviSettings;
import com.didi.navi.outer.navigation.RouteParams;

import java.util.List;

/**
 * Car navigation interface.
 */
public interface CarNavigator extends com.didi.navi.outer.BaseNavigator {

    @Deprecated
    void setRouteAnimated(boolean uesAnim);

    void setTimeVisible(boolean visible);

    /**
     * Paired with detachMapView; both take the same MapView type.
     */
    void attachMapView(MapView mapView);

    int getMode();

    void setTiltEnabled(boolean isEnableTilt);

    /**
     * Takes the nested RefreshRouteCallback, whose onResult receives a success flag together with
     * a NaviRoute.
     */
    void setCallback(RefreshRouteCallback mRefreshRouteCallbak);

    void setStartListener(com.didi.navi.outer.common.NaviStartListener naviStartListener);
    /**
     * Аниматированно переводит камеру на указанную позицию
     *
     * @param map
     * @param latLng
     * @param rotate
     */
    void animateTo(com.didi.map.outer.map.MapController map, LatLng latLng, float rotate);

    void clearOverlays();

    void setShowRoute(boolean showRoute);

    void clearAll();

    /**
     * Takes a raw byte array, as setIconBytes does; the interface gives no format for the bytes.
     */
    void setIconData(byte[] bytes);

    void setOptions(boolean isHighLightSelRound, boolean isShowLamp);

    /**
     * Pairs a point list with a RouteSection list and adds an int style; setRouteStyles takes the
     * same two lists without the style.
     */
    void setRouteStyle(List<LatLng> stylePoints, List<RouteSection> styleTexture, int style);

    /**
     * Index lookups here, in isIndexValid and in getSegmentIndex all take and return plain ints,
     * so range rules rest with implementers.
     */
    int getRouteIndex(int roundIndex);

    void setRouteStyles(List<LatLng> stylePoints, List<RouteSection> styleTexture);

    void setLabelVisible(boolean needDraw);

    void detachMapView(MapView mapView);

    void setMargins(int leftPadding, int topPadding, int rightPadding, int bottomPadding);

    void setDisplayMode(int mode);

    void setLegacyMode(boolean legacyMode);

    void update();

    void setLabel(String label);

    /**
     * Camera locking has three entry points: unlockCamera, lockCamera and setCameraLocked, which
     * takes a flag.
     */
    void unlockCamera();

    void setNaviStatusListener(com.didi.navi.outer.navigation.NaviStatusListener listener);

    void setNaviOptions(NaviProperties props);

    void setNaviProgressListener(com.didi.map.navigation.callback.CarMoveListener mCarMoveListener);

    int getSpeedLimit();

    LatLng getTargetPoint();

    void setNaviView(com.didi.map.navigation.callback.CarImageProvider carpictures);

    void setLabelEnabled(boolean needFrame);

    void selectRoute(NaviRoute round, boolean selectRound);

    void setNaviRoute(RouteParams route);

    void resetRoute();

    void setMapId(String keyStr);

    boolean isLegacyMode();

    void setTimeout(int ms);

    void setScale(float scale);

    void recycle();

    void setMapVisible(com.didi.map.outer.map.MapController gMap, boolean selected);

    MapStatus getMapState();

    boolean isRerouting();

    boolean isIndexValid(int roundIndex);

    /**
     * Distance, duration and route length are returned as long, while computeDistance and
     * measureLength return float.
     */
    long getRemainingDistance();

    boolean isCompleted();

    NaviRoute getCurrentRoute();

    void setNaviMap(com.didi.map.navigation.callback.NaviMapCallback navimap);

    void setNaviSettings(NaviSettings settings);

    void setColorIndex(int selectColorIndex);

    void setNaviEventListener(com.didi.navi.outer.common.NaviEventListener mNavStatusListener);

    long getDuration();

    int getSegmentIndex(int segmentIndex);

    float measureLength(List<LatLng> latLngs);

    boolean isVisible();

    boolean isTiltEnabled();

    void restart();

    boolean isLoading();

    void setViaPoints(List<LatLng> viaPoints);

    void addMarker(com.didi.map.outer.model.MarkerModel modle);

    boolean isArrived();

    void setRouteFocus(boolean focusRoute);

    void stopRoute();

    boolean containsPoint(LatLng latLng);

    void clearTrail();

    void setNaviConfig(com.didi.navi.outer.navigation.NaviConfig carSimConfig);

    void reset();

    void setPoints(List<LatLng> points);

    boolean isGuiding();

    void refreshRoute();


    void updateModel(com.didi.map.outer.model.MarkerModel modle);

    void setEnabled(boolean isVisible);


    void setAutoRefresh(boolean autoRefresh);

    void setHomePoint(LatLng latLng);

    long getRouteLength();

    void setZoomLevel(int zoomLevel);

    /**
     * Single-method callback that receives a float progress; the declaration fixes no unit or
     * range.
     */
    interface ProgressListener {
        void onProgress(float progress);
    }

    boolean isDetourActive();

    /**
     * Takes the same point and section lists as setRouteStyles; computeDuration below adds an int
     * display mode, the same type that setDisplayMode accepts.
     */
    float computeDistance(List<LatLng> latLngs, List<RouteSection> styleTexture);

    float computeDuration(List<LatLng> latLngs, List<RouteSection> styleTexture, int displayMode);

    void lockCamera();

    void setPaused(boolean isPause);
    /**
     * Callback for setCallback; onResult carries a boolean result and the NaviRoute it refers to.
     */
    interface RefreshRouteCallback {
        void onResult(boolean result, NaviRoute route);
    }

    /**
     * Like setRouteStyles, but also takes an int padding and a ProgressListener that receives
     * float progress updates.
     */
    void setRouteStyleWithExtra(List<LatLng> stylePoints, List<RouteSection> styleTexture, int earthPadding, ProgressListener listener);

    void setCameraLocked(boolean isCarLocked);

    boolean isLayerVisible(int startMarkerLabel);

    void setIconBytes(byte[] bytes);

    void setOffset(int left, int top);

    void clearLabel();

    void setPathPoints(List<LatLng> pathPoints);

    String getRouteId();

    void moveTo(LatLng latLng, float zoom);

    void destroy();

    void setNightMode(boolean useNightMode);

    void setTrafficEnabled(boolean isShow);

    void setMuted(boolean isMute);

    void updateRoute(List<LatLng> latLngs);

}
