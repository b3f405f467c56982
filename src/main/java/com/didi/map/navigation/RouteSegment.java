/*
 * Public holder for one route piece: its type, length, start and end points, and start index.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * 调用层返回Route的点及长度数据格式
 */
public class RouteSegment {
    // 拆分的路线块类型
    public int type;
    public int length;
    // 拆分的路段起点
    public LatLng start;
    // 拆分的路线块终点
    public LatLng end;
    // 拆分的起点坐标的Index
    public int index;


}
