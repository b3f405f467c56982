/*
 * Immutable record of a destination's number, remaining distance and time, built from a native
 * guidance record, with EMPTY using -1 for all three as the invalid value.
 */
package com.didi.hawiinav.a;

import com.didi.hawiinav.swig.RGDIInfo_t;

/**
 * 目的地信息
 */
public class DestinationInfo
{
    /**
     * 目的地编号
     */
    public final int index;
    
    /**
     * 距离目的地的距离
     */
    public final int distance;
    
    /**
     * 预计时间
     */
    public final int time;

    /**
     * 无效值
     */
    public static final DestinationInfo EMPTY = new DestinationInfo(-1, -1, -1);
    
    public DestinationInfo(int index, int distance, int time)
    {
        this.index = index;
        this.distance = distance;
        this.time = time;
    }
    
    /**
     * infoEx must be non-null; the destination number comes from its nested dest info, and the
     * distance and time come straight from the record.
     */
    public static DestinationInfo from(RGDIInfo_t infoEx)
    {
        int index = infoEx.getInfoDIDest().getDestNo();
        int distance = infoEx.getDistanceOfVehicleToTarget();
        int time = infoEx.getTimeOfVehicleToTarget();
        
        return new DestinationInfo(index, distance, time);
    }
    
    @Override
    public String toString()
    {
        return "[DestinationInfo: index=" + index + ", distance=" + distance + ", time=" + time + "]";
    }
}
