/*
 * Map service registered through the ServiceProvider annotation for the MapServiceProvider
 * interface. It is a thin facade: POI selection and parsing go to MapNavigator, and reverse
 * geocoding goes to ReverseGeoSearcher, with PoiSelectCallback adapting the result. Navigation
 * goes to DMapNavi and its state to NaviStateManager. It also builds map views, opens report
 * history and navigation settings, and exposes a page resolver that names hot map screens. It
 * holds no mutable state; the resolver is created once per instance and reused.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.model.LatLng;
import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.nav.driving.sdk.geo.ReverseGeoSearcher;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.CityService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.GeoTypes;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.foundation.map.hotmap.HotMapFragment;
import com.didi.sdk.foundation.map.navi.DMapNavi;
import com.didi.sdk.foundation.map.navi.NaviStateManager;
import com.didi.sdk.foundation.map.widgets.BroadOrderMapView;
import com.didi.sdk.foundation.map.widgets.ReserveOrderMapView;
import com.didi.sdk.keyreport.history.ReportHistoryLauncher;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = MapServiceProvider.class)
public class MapServiceImpl implements MapServiceProvider {

    /**
     * Passed as the source of every report-history launch from openReportHistory.
     */
    public static final String reportSource = "1";

    /**
     * getPageResolver returns this same instance on every call.
     */
    private final OrderCommon.PageResolver pageResolver = new HotMapPageResolver();

    @Override
    public void startPoiSelect(@NonNull Fragment fragment, int requestCode) {
        MapNavigator.open(fragment, requestCode);
    }

    @Override
    public void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String text) {
        MapNavigator.open(fragment, text, requestCode);
    }

    /**
     * This overload has no line code, so it passes null and false for haveWay while keeping the
     * center.
     */
    @Override
    public void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String text, @Nullable GeoTypes.Point start, @Nullable Center center) {
        MapNavigator.open(fragment, text, requestCode, start, null, false, center);
    }

    @Override
    public void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String title, @Nullable GeoTypes.Point start, @Nullable Center center, @Nullable String lineCode, boolean haveWay) {
        MapNavigator.open(fragment, title, requestCode, start, lineCode, haveWay, center);
    }

    @Override
    public void startPoiSelect(@NonNull Fragment fragment, int requestCode, @Nullable String title, @Nullable GeoTypes.Point start, @Nullable DistanceFilter filter) {
        MapNavigator.open(fragment, title, requestCode, start, filter);
    }

    @Override
    public Poi parsePoi(Intent data) {
        return MapNavigator.parsePoi(data);
    }

    @Override
    public void reverseGeocode(double lat, double lng, @NonNull PoiCallback callback) {
        // The LatLng is built with latitude first. The callback is wrapped so the searcher's
        // result reaches the caller as a Poi.
        LatLng latLng = new LatLng(lat, lng);
        ReverseGeoSearcher.search(ContextProviderService.getInstance().getContext(), latLng, new PoiSelectCallback(this, callback));
    }

    @Override
    public void startNavigation(FragmentActivity activity, NaviParams params) {
        // Types 1 to 6 pass through unchanged, and anything else falls to 0. For example, type 3
        // gives lineType 3, while type 9 or a negative type gives 0.
        int lineType = 0;
        switch (params.type) {
            case 1:
                lineType = 1;
                break;
            case 2:
                lineType = 2;
                break;
            case 3:
                lineType = 3;
                break;
            case 4:
                lineType = 4;
                break;
            case 5:
                lineType = 5;
                break;
            case 6:
                lineType = 6;
                break;
        }

        // The params' coordinates become the point handed to DMapNavi, with the title and line
        // type.
        GeoTypes.Point start = new GeoTypes.Point(params.lat, params.lng);
        DMapNavi.start(activity, start, params.title, lineType);
    }

    @Override
    public boolean isNavigating() {
        return NaviStateManager.getInstance().isNavigating();
    }

    @Override
    public BroadOrderMap createBroadOrderMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        return new BroadOrderMapView(context, attrs, defStyleAttr);
    }

    @Override
    public @Nullable
    ReserveOrderMap createReserveOrderMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        return new ReserveOrderMapView(context, attrs, defStyleAttr);
    }

    @Override
    public void openReportHistory(String page) {
        Context context = ContextProviderService.getInstance().getContext();
        // Token, uid, app version and city id are read when the call is made, so a report opened
        // after a re-login carries the new account.
        ReportHistoryParameter parameter = new ReportHistoryParameter.Builder().context(context)
                .token(AccountService.getInstance().getToken())
                .appVersion(AppInfoService.getInstance().getAppVersion())
                .uid(AccountService.getInstance().getUid())
                .cityId(CityService.getInstance().getCityId())
                .page(page)
                .source(reportSource)
                .build();
        ReportHistoryLauncher.launch(parameter);
    }

    @Override
    public void openNavigationSetting(Context context, String agentType) {
        // Any other context, such as an application context, makes this a no-op because the
        // setting screen is started from a FragmentActivity.
        if (context instanceof FragmentActivity) {
            MapSettingNavigationActivity.start((FragmentActivity) context, agentType);
        }
    }

    @Override
    public void onFeedbackSubmit() {
    }

    @Override
    public @NonNull
    OrderCommon.PageResolver getPageResolver() {
        return pageResolver;
    }

    /**
     * Names the page "hotmap" for HotMapActivity or HotMapFragment and returns null for anything
     * else.
     */
    private static class HotMapPageResolver implements OrderCommon.PageResolver {

        @Override
        public String getPageName(Activity activity) {
            if (activity instanceof HotMapActivity) {
                return "hotmap";
            }
            return null;
        }

        @Override
        public String getPageName(Fragment fragment) {
            if (fragment instanceof HotMapFragment) {
                return "hotmap";
            }
            return null;
        }

    }

}
