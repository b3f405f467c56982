/*
 * A single instance holds a flag and two jobs. init posts an AppInitTask to the executor it is
 * given. buildExtraData stamps each point with the GCJ_02 coordinate type, the provider of the
 * fix, and the app state at the moment of the call.
 */
package com.peltelin.driver.ntrack;

import android.content.Context;

import com.didi.sdk.business.api.AppStateMonitor;
import com.garvidor.didi.protobuf.MapTrackExtraPointData;
import com.peltelin.driver.sdk.location.MvpLocation;

import java.util.concurrent.Executor;

/**
 * The track store's start work (run once, on the track thread) and the extra data kept with each
 * point: its coordinate system, location provider and whether the app was in front.
 */
final class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    /** Set by {@link AppInitTask} once the start work ran. */
    boolean initialized;

    static AppInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the work rather than running it: on the track thread's executor, the work runs after
     * this method returns.
     */
    void init(Context context, Executor executor) {
        executor.execute(new AppInitTask(this, context));
    }

    /**
     * A null location still yields extra data, with a null provider; the app state is read now,
     * not at the time of the fix.
     */
    MapTrackExtraPointData buildExtraData(LocationWrapper wrapper) {
        return new MapTrackExtraPointData.Builder()
                .coord_type(MvpLocation.CoordinateType.GCJ_02.name())
                .provider(wrapper.location != null ? wrapper.location.getProvider() : null)
                .app_state(AppStateMonitor.getInstance().getState())
                .build();
    }
}
