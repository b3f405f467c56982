/*
 * Tracks polygons added to a map, each keyed by an int type and a string tag, so callers can
 * replace, remove or clear them later. addPolygon replaces any entry with the same type and tag,
 * removePolygon drops one, and destroy removes every stored polygon and empties the list. update
 * fits the camera, through the base class's zoomToPoints, around the fence-type polygons and a
 * given centre. The entries list is the only state these methods share.
 */
package com.didi.sdk.foundation.map.xmaprouter.fence;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.fivefyclrnusr;
import com.didi.map.outer.model.fivevkbxwpwp;

import java.util.ArrayList;
import java.util.List;

public class PolygonManager extends com.didi.sdk.foundation.map.xmaprouter.base.BaseOverlayManager {

    /**
     * Only entries of TYPE_FENCE are used by update; entries of the other types are still stored,
     * replaced and removed like any other.
     */
    public static final int TYPE_FENCE = 20;
    public static final int TYPE_LABEL = 10;
    // 默认
    public static final int TYPE_DEFAULT = 0;

    private final ArrayList<PolygonEntry> entries = new ArrayList<>();
    private static final String TAG = "XAllDispatchMarker";

    public PolygonManager(Context context,
            com.didi.sdk.foundation.map.xmaprouter.base.BaseOverlayManager.MapProvider provider) {
        super(context, provider);
    }

    /**
     * Linear search returning the first valid entry whose type and tag match; TextUtils.equals
     * treats two null tags as equal, and entries with a null polygon are skipped.
     */
    private PolygonEntry findEntry(int type, String tag) {
        if (entries == null || entries.size() == 0) return null;
        for (PolygonEntry entry : entries) {
            if (!PolygonEntry.isValid(entry)) continue;
            if (type == entry.type && TextUtils.equals(tag, entry.tag)) return entry;
        }
        return null;
    }

    private PolygonEntry createEntry(int type, String tag, fivefyclrnusr polygon) {
        PolygonEntry entry = new PolygonEntry();
        entry.tag = tag;
        entry.type = type;
        entry.polygon = polygon;
        return entry;
    }

    /**
     * 向地图添加多边形，已存在相同 type 和 tag 的多边形时先移除旧的
     */
    public boolean addPolygon(int type, String tag, fivevkbxwpwp options) {
        com.didi.nav.sdk.common.fivehoscwm.fiveplwqj.fiveywucahl(TAG, "addPolygon tag= " + tag + " options=" + options);
        // Null or empty tags are rejected, so each stored entry has a non-empty tag.
        if (TextUtils.isEmpty(tag)) return false;
        if (options == null) return false;
        if (mapProvider == null || mapProvider.getMap() == null) return false;

        PolygonEntry entry = findEntry(type, tag);
        // Keeps at most one entry per type and tag; for example, adding type 20 with tag "a" twice
        // leaves one entry holding the second polygon. If the map then fails to create the new
        // polygon, the old one has already been removed and false is returned.
        if (PolygonEntry.isValid(entry)) {
            com.didi.nav.sdk.common.fivehoscwm.fiveplwqj.fiveywucahl(TAG, "remove first");
            entry.polygon.fiveoiwejuas();
            entries.remove(entry);
        }
        com.didi.nav.sdk.common.fivehoscwm.fiveplwqj.fiveywucahl(TAG, "addPolygon for new");

        fivefyclrnusr polygon = mapProvider.getMap().fiveoiwejuas(options);
        if (polygon == null) {
            com.didi.nav.sdk.common.fivehoscwm.fiveplwqj.fiveywucahl(TAG, "addPolygon failed for sdk error");
            return false;
        }
        entries.add(createEntry(type, tag, polygon));
        return true;
    }

    public boolean removePolygon(int type, String tag) {
        com.didi.nav.sdk.common.fivehoscwm.fiveplwqj.fiveywucahl(TAG, "removePolygon tag= " + tag + "type=" + type);
        PolygonEntry entry = findEntry(type, tag);
        if (PolygonEntry.isValid(entry)) {
            // Returns false when no valid match exists, so a second call with the same type and
            // tag returns false.
            entries.remove(entry);
            entry.polygon.fiveoiwejuas();
            return true;
        }
        return false;
    }

    public void destroy() {
        com.didi.nav.sdk.common.fivehoscwm.fiveplwqj.fiveywucahl(TAG, "onDestroy");
        if (entries != null && entries.size() > 0) {
            for (PolygonEntry entry : entries) {
                if (!PolygonEntry.isValid(entry)) continue;
                entry.polygon.fiveoiwejuas();
            }
            // The list is cleared only after the loop ends, so it is not modified while being
            // iterated; entries with a null polygon are dropped as well.
            entries.clear();
        }
    }

    /**
     * 以 center 为中心调整视野，使所有围栏多边形可见
     *
     * @param center 视野中心点
     */
    @Override
    public boolean update(LatLng center, com.didi.map.outer.map.fivehtaxer map) {
        if (entries == null || entries.size() == 0) return false;
        List<fivefyclrnusr> polygons = getPolygons();
        // Returns false when the list holds only label or default types, because getPolygons keeps
        // fence polygons alone.
        if (polygons == null || polygons.size() == 0) return false;

        // Builds the bounding box of all fence polygons, then adds its northeast and southwest
        // corners together with the points getSymmetricPoint returns for each corner and center,
        // and zooms so that all four points are in view.
        ArrayList<LatLng> list = new ArrayList<>();
        LatLngBounds.fiveoiwejuas_2 builder = LatLngBounds.builder();
        for (fivefyclrnusr polygon : polygons) {
            if (polygon == null) continue;
            builder.fiveoiwejuas(polygon.fivehtaxer());
        }
        LatLngBounds bounds = builder.fiveoiwejuas();
        list.add(bounds.northeast);
        list.add(bounds.southwest);
        list.add(com.didi.sdk.foundation.map.xmaprouter.util.MapUtils.getSymmetricPoint(bounds.northeast, center));
        list.add(com.didi.sdk.foundation.map.xmaprouter.util.MapUtils.getSymmetricPoint(bounds.southwest, center));
        zoomToPoints(list, map);
        return true;
    }

    /**
     * Returns null for an empty list, otherwise a list of the valid fence polygons, which may
     * itself be empty.
     */
    private List<fivefyclrnusr> getPolygons() {
        if (entries == null || entries.size() == 0) return null;
        List<fivefyclrnusr> polygons = new ArrayList<>();
        for (PolygonEntry entry : entries) {
            if (!PolygonEntry.isValid(entry)) continue;
            // 只显示围栏
            if (entry.type != TYPE_FENCE) continue;
            polygons.add(entry.polygon);
        }
        return polygons;
    }

    /**
     * An entry counts as valid only when its polygon is non-null; every lookup, removal and
     * cleanup skips invalid entries.
     */
    private static class PolygonEntry {
        int type;
        fivefyclrnusr polygon;
        String tag;

        static boolean isValid(PolygonEntry entry) {
            return entry != null && entry.polygon != null;
        }
    }

}
