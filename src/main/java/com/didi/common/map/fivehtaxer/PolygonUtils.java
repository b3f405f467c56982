/*
 * Tests whether a point lies inside a polygon with the even-odd ray-casting rule. The LatLng
 * overloads project every vertex and the point to screen pixels through the map's current
 * projection, then reach the array test through the list overload.
 */
package com.didi.common.map.fivehtaxer;

import android.graphics.PointF;

import com.didi.common.map.Map;
import com.didi.common.map.model.Aoi;
import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形处理
 */
public class PolygonUtils {
    /**
     * 射线法
     *
     * @param polygon polygon vertex
     * @return true if point inside polygon
     */
    public static boolean isPointInPolygon(final List<PointF> polygon, final PointF point) {
        // An empty or null polygon or a null point gives false before any conversion.
        if (CollectionUtils.isCollectionEmpty(polygon) || point == null) {
            return false;
        }

        return isPointInPolygon(polygon.toArray(new PointF[polygon.size()]), point);
    }

    /**
     * 是否点在多边形内
     *
     * @param polygon 多边形节点列表
     * @return true if point inside polygon
     */
    public static boolean isPointInPolygon(final PointF[] polygon, final PointF point) {
        boolean isInside = false;

        // j starts at the last vertex, so the first edge examined is the closing edge from the
        // last vertex back to the first. An empty array skips the loop and returns false.
        int i, j = polygon.length - 1;

        for (i = 0; i < polygon.length; i++) {
            // The edge is counted only if it straddles the horizontal line through the point. The
            // strict comparison puts a vertex lying exactly on that line on one side, which avoids
            // counting it twice and keeps the divisor below non-zero.
            if ((polygon[i].y > point.y) != (polygon[j].y > point.y)) {
                // Compares the point with the x where the edge meets that line, and each crossing
                // to its right flips the result. For the square (0,0),(2,0),(2,2),(0,2) and the
                // point (1,1), the crossing at x=0 fails and the crossing at x=2 flips, so the
                // result is true.
                if (point.x < (polygon[j].x - polygon[i].x) * (point.y - polygon[i].y) / (polygon[j].y - polygon[i].y) + polygon[i].x) {
                    isInside = !isInside;
                }
            }
            j = i;
        }

        return isInside;
    }

    /**
     * 判断区域是否包含点
     */
    public static boolean isPointInPolygon(Map map, final Aoi aoi, final LatLng point) {
        if (aoi == null) {
            return false;
        }
        return isPointInPolygon(map, aoi.getPoints(), point);
    }

    /**
     * 是否点在多边形内
     */
    public static boolean isPointInPolygon(final Map map, final List<LatLng> polygon, final LatLng point) {
        // map is dereferenced only after this check, so it must be non-null whenever the polygon
        // is non-empty and the point is non-null.
        if (CollectionUtils.isCollectionEmpty(polygon) || point == null) {
            return false;
        }

        List<PointF> polygonP = new ArrayList<>();

        for (LatLng p : polygon) {
            if (p != null) {
                // Null vertices are dropped, which joins their neighbours into one edge.
                polygonP.add(map.getProjection().toScreenLocation(p));
            }
        }

        return isPointInPolygon(polygonP, map.getProjection().toScreenLocation(point));
    }
}
