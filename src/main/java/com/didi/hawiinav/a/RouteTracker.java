/*
 * Tracks how much distance remains along a route by walking forward over matched route indices and
 * subtracting the fivehoscwm.fiveoiwejuas value between consecutive points, while keeping a rough
 * average speed. update anchors the remaining distance when the guidance info has type 7 and
 * otherwise advances the match; the tracker resets and stops itself once the remainder is no
 * longer positive.
 */
package com.didi.hawiinav.a;

import com.didi.hawiinav.route.model.RoutePath;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;

public class RouteTracker {
    public interface SnapshotProvider {
        RouteSnapshot get(com.didi.map.fiveoiwejuas.fiveoiwejuas_2 view);
    }

    RoutePath route;

    float remainingDistance;

    float averageSpeed;
    float lastAverage;

    boolean speedValid;

    private int matchedIndex;
    private GeoPoint lastPoint;
    private boolean tracking;

    private CancellableTask task;

    public RouteTracker() {
    }

    /**
     * reset keeps matchedIndex and lastPoint, so the matched index carries over to the new route.
     */
    public void setRoute(RoutePath route) {
        reset();
        this.route = route;
    }

    public boolean isSpeedValid() {
        return speedValid;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void update(RouteSnapshot snapshot, LaneGuideInfo info) {
        if (isTracking()) {
            stop();
        }

        // When the previous average is below 0.5 the new speed replaces it; otherwise speeds above
        // 0.5 are averaged in, so 10 and 14 give 12.
        if (speedValid) {
            lastAverage = averageSpeed;

            if (lastAverage < 0.5f) {
                averageSpeed = snapshot.speed;
            } else {
                if (snapshot.speed > 0.5f) {
                    if (!tracking) {
                        averageSpeed = (averageSpeed + snapshot.speed) / 2;
                    }
                }
            }
        }

        boolean completed = false;

        if (info != null && info.type == 7) {
            completed = true;
        }

        // The anchor is info.distance + info.length, for example 120 + 30 = 150, and it is set
        // only from a valid snapshot.
        if (completed) {
            if (snapshot != null && snapshot.valid) {
                remainingDistance = info.distance + info.length;
                matchedIndex = snapshot.pathIndex;
                lastPoint = snapshot.point;
            }
        } else {
            if (speedValid) {
                matchOnRoute(snapshot);
            }
        }
    }

    public void start(RouteSnapshot snapshot, SnapshotProvider snapshots) {
        if (snapshot == null) {
            return;
        }

        tracking = true;

        ReplaceMsgAdapter complete = new ReplaceMsgAdapter(this, snapshot);
        MarkReadStatement timeout = new MarkReadStatement(this, snapshots);

        task = new CancellableTask(complete, timeout);
    }

    /**
     * Clearing route as well means matchOnRoute returns early until setRoute supplies a route
     * again.
     */
    public void stop() {
        route = null;
        tracking = false;
        if (task != null) {
            task.destroy();
            task = null;
        }
    }

    private void reset() {
        remainingDistance = 0;
        averageSpeed = 0;

        speedValid = false;
    }

    private void matchOnRoute(RouteSnapshot snapshot) {
        if (snapshot == null) {
            return;
        }

        // Matching only moves forward, so a snapshot behind the matched index is ignored.
        if (snapshot.pathIndex < matchedIndex) {
            return;
        }

        if (route == null) {
            return;
        }

        ArrayList<GeoPoint> points = route.points;

        // Each step subtracts the value from the previous point to the next route point; with
        // matched index 3 and snapshot index 5 it walks 3 to 4, then 4 to 5.
        while (matchedIndex < snapshot.pathIndex) {
            matchedIndex++;

            GeoPoint p;

            if (points != null && matchedIndex >= 0
                    && matchedIndex < points.size()) {
                p = points.get(matchedIndex);

                if (lastPoint != null) {
                    remainingDistance -= com.didi.map.common.utils.fivehoscwm.fiveoiwejuas(
                            lastPoint, p);
                }

                // Written as !(x > 0) so that NaN ends tracking, as well as zero or less.
                if (!(remainingDistance > 0)) {
                    reset();
                    stop();
                    return;
                }

                lastPoint = p;
            } else {
                // An index outside the point list ends the walk without resetting.
                break;
            }
        }

        // The final leg runs from the last matched route point to the snapshot's own position,
        // which then becomes the next starting point.
        if (lastPoint != null) {
            remainingDistance -= com.didi.map.common.utils.fivehoscwm.fiveoiwejuas(
                    lastPoint, snapshot.point);
        }

        if (remainingDistance > 0) {
            lastPoint = snapshot.point;
        } else {
            reset();
            stop();
        }
    }
}
