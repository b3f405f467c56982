/*
 * Maps a trip-end scene and the server's TripEndInfo to what the page shows. resolveScene corrects
 * the scene by the payment flag and buildSceneText picks the main button's text. isSupported
 * decides which scenes are valid and hasSecondaryAction which of them get a second button. It
 * keeps no state, so one instance serves any number of pages.
 */
package com.peltelin.driver.gsui.orderflow.tripend;

import android.content.Context;

import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.tripend.TripEndStatus;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndInfo;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * The scenes of the trip-end page: 1 the trip just ended and waits for the driver to confirm the
 * arrival (or discard it), 2 the trip is paid and done, 3 the trip is closed (looked at later).
 */
public class TripEndSceneHelper {

    /** A paid trip that waits for its confirmation is done; other scenes stay. */
    public int resolveScene(int scene, TripEndInfo data) {
        // Example: a pending scene with isPay 1 becomes done; isPay 0, a null data or any other
        // scene is returned unchanged.
        if (data != null && scene == TripEndStatus.STATUS_PENDING && data.isPay == 1) {
            return TripEndStatus.STATUS_DONE;
        }
        return scene;
    }

    /** The text of the page's main button: the server's control title, else the scene's own. */
    public String buildSceneText(Context context, TripEndInfo data, int scene) {
        if (data != null && !StringUtils.isEmpty(data.controlTitle)) {
            return data.controlTitle;
        }
        switch (scene) {
            case TripEndStatus.STATUS_DONE:
                return StringUtils.getString(context, R.string.trip_end_scene_done);
            case TripEndStatus.STATUS_CLOSED:
                return StringUtils.getString(context, R.string.trip_end_scene_closed);
            // Any scene other than done and closed, unsupported ones included, gets the pending
            // text.
            default:
                return StringUtils.getString(context, R.string.trip_end_scene_pending);
        }
    }

    public boolean isSupported(int scene) {
        return scene == TripEndStatus.STATUS_PENDING || scene == TripEndStatus.STATUS_DONE
                || scene == TripEndStatus.STATUS_CLOSED;
    }

    /** Only a trip that waits for its confirmation can be discarded. */
    public boolean hasSecondaryAction(int scene) {
        return scene == TripEndStatus.STATUS_PENDING;
    }
}
