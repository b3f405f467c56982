/*
 * Mutable lane record that from fills from a native lane record; toString and describe give a
 * short and a longer text form.
 */
package com.didi.hawiinav.a;

import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.map.core.point.GeoPoint;

/**
 * 车道信息
 */
public class LaneInfo {
    public long linkId;
    public int startIndex;
    public int flagIndex;
    public GeoPoint point;
    public String flag;
    public String newFlag;
    public String arrow;
    public String property;
    public int laneType;
    public int emptyCount;

    /**
     * point is non-null on every new instance, even before from replaces it.
     */
    public LaneInfo() {
        point = new GeoPoint();
    }

    public static LaneInfo from(RGDILane_t laneEx) {
        LaneInfo lane = new LaneInfo();

        lane.startIndex = laneEx.getTargetPos().getCoorIdx();
        // After from, flagIndex and laneType are always 0; only startIndex comes from the target
        // position.
        lane.flagIndex = 0;

        // Built from the target position's longitude first, then latitude.
        lane.point = com.didi.map.common.utils.fivehoscwm.fiveywucahl(
                laneEx.getTargetPos().getGeoPoint().getLng(), laneEx.getTargetPos().getGeoPoint().getLat());

        lane.flag = laneEx.getFlag();
        // newFlag starts out equal to flag.
        lane.newFlag = laneEx.getFlag();

        // 车道线箭头
        lane.arrow = laneEx.getArrow();

        lane.property = laneEx.getProperty();

        lane.laneType = 0;

        lane.emptyCount = laneEx.getEmptyCount();

        // The link id arrives as an object and is narrowed with longValue.
        lane.linkId = laneEx.getLinkId().longValue();

        return lane;
    }

    @Override
    public String toString() {
        return "startIndex:" + startIndex + ", flag:" + flag + ", arrow:"
                + arrow;
    }

    public String describe() {
        return "flag=" + flag + "||newFlag=" + newFlag + "||lane=" + arrow
                + "||property=" + property;
    }
}
