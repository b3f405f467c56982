/*
 * Builds the hot-map screen and runs its one data loop. The camera moves to the driver's last
 * location, then a request goes out around the camera target. HotMapManager calls back here, and
 * the loaded result, or on failure the last kept one, goes to DrawMarkerAndFence with the latest
 * request's centre. requestCenter is shared between the request and the callbacks. onDestroyView
 * cancels the request, clears the drawing and nulls mapView, so later answers are ignored.
 */
package com.didi.sdk.foundation.map.hotmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.fivehtaxer;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.foundation.map.HotMapTracker;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.hotmap.mode.HotMapResult;
import com.didi.sdk.foundation.map.hotmap.request.HotMapManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.util.ToastUtil;

/**
 * The hot-map page: a map centred on the driver's fix, with the hot areas' fences and the
 * recommended places the backend gives for it, under a back and a refresh button. Refresh asks
 * again around the map's centre.
 */
public class HotMapFragment extends Fragment implements HotMapManager.HotMapListener {

    /**
     * Zoom used for the first camera move onto the driver's last location.
     */
    private static final float DEFAULT_ZOOM = 13f;

    private MapView mapView;
    private HotMapManager hotMapManager;
    private DrawMarkerAndFence drawMarkerAndFence;
    private LatLng requestCenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotmap, container, false);
        view.findViewById(R.id.hotmap_back).setOnClickListener(v -> {
            HotMapTracker.trackBackClick();
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.hotmap_refresh).setOnClickListener(v -> {
            HotMapTracker.trackRefreshClick();
            requestHotMap();
        });
        mapView = view.findViewById(R.id.hotmap_map);
        drawMarkerAndFence = new DrawMarkerAndFence(inflater.getContext().getApplicationContext(), mapView, mapView.getMap());
        hotMapManager = new HotMapManager(this);
        LocationApi.Location fix = LocationService.getInstance().getLastLocation();
        if (fix != null) {
            // Moving the camera before the first request makes that request's centre the driver's
            // location; with no location the request uses whatever target the map starts with.
            mapView.getMap().moveCamera(new LatLng(fix.latitude, fix.longitude), DEFAULT_ZOOM);
        }
        requestHotMap();
        return view;
    }

    /** Asks for the hot map around the map's centre (none before the first fix). */
    private void requestHotMap() {
        fivehtaxer map = mapView.getMap();
        // Kept in a field so the callbacks draw around the centre of the latest request.
        requestCenter = map.getCameraTarget();
        // The map's LatLng is copied into the common model type the manager takes; a null target
        // is passed on as null.
        hotMapManager.request(getContext(), requestCenter == null ? null
                        : new com.didi.common.map.model.LatLng(requestCenter.latitude, requestCenter.longitude),
                map.getCameraZoom());
    }

    @Override
    public void onHotMapLoaded(HotMapResult result) {
        // mapView is null once the view is destroyed, so answers that arrive later draw nothing.
        if (mapView != null) {
            drawMarkerAndFence.draw(result, requestCenter);
        }
    }

    /** The last answer stays on the map. */
    @Override
    public void onHotMapFailed(String requestId, BaseNetResponse response, boolean showTip, HotMapResult lastResult) {
        if (mapView == null) {
            return;
        }
        if (lastResult != null) {
            drawMarkerAndFence.draw(lastResult, requestCenter);
        }
        if (showTip) {
            ToastUtil.show(R.string.hotmap_load_failed);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before the drawing is cleared, so no answer comes in to draw on a map being
        // torn down.
        hotMapManager.cancel();
        drawMarkerAndFence.clear();
        mapView = null;
    }
}
