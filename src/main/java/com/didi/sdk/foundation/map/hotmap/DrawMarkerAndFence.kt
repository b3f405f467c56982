/*
 * Draws each answer in two steps: draw clears the map, then starts a Glide load for every area and
 * recommended place and keeps the item in loading. When a picture is ready, the listener calls
 * Drawer, which draws the item only if it can still take it out of loading. clear empties loading,
 * so pictures that arrive late for an older answer find nothing to remove and draw nothing. Every
 * marker drawn is kept so the next clear can remove it. The top-level functions at the end expose
 * the view, drawer and context to other code in the module.
 */
package com.didi.sdk.foundation.map.hotmap

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.didi.map.outer.map.fivehtaxer
import com.didi.map.outer.model.LatLng
import com.didi.map.outer.model.fiveprtdoxnwq
import com.didi.map.outer.model.fivetmxufgdj
import com.didi.map.outer.model.fivevkbxwpwp
import com.didi.sdk.foundation.map.R
import com.didi.sdk.foundation.map.hotmap.mode.HotMapResult
import com.didi.sdk.foundation.map.hotmap.mode.NHotMapInfo
import com.didi.sdk.foundation.map.xmaprouter.data.RouteData
import com.didi.sdk.foundation.map.xmaprouter.fence.FenceMarkerManager
import com.didi.sdk.foundation.map.xmaprouter.fence.PolygonManager
import com.didi.sdk.foundation.map.xmaprouter.util.MapUtils

/**
 * Draws a hot map answer: a marker for each recommended place, and for each hot area its fence, an
 * icon at its centre and its text. A marker's pictures load first; it is drawn once they are in
 * place. A new answer clears the last one, and pictures of an older answer draw nothing.
 */
class DrawMarkerAndFence(
    internal val context: Context,
    internal val mainView: View,
    private val map: fivehtaxer
) {

    /** Told once a marker's pictures are in place. */
    interface OnResourceReadyCallBack {
        fun onSuccess()
    }

    /**
     * Internal, so the marker targets and listeners in this module can reach it through getDrawer.
     */
    internal val drawer = Drawer()
    /**
     * The lambda returns the map, so the polygon manager uses the same map as the markers.
     */
    private val polygonManager = PolygonManager(context) { map }
    private val fenceMarkers = FenceMarkerManager()
    private val markers = ArrayList<fiveprtdoxnwq>()
    /**
     * Items whose pictures are still loading. Removing an item here is what allows it to be drawn,
     * so each item is drawn at most once.
     */
    private val loading = HashSet<RouteData>()
    private var center: LatLng? = null

    /** Clears the last answer and draws this one; the fences are fitted around the centre. */
    fun draw(result: HotMapResult, center: LatLng?) {
        // Clearing first also empties loading, so any load still running for the previous answer
        // is ignored when it finishes.
        clear()
        this.center = center
        result.areas?.forEachIndexed { index, area -> loadFence(index, area) }
        result.recoms?.forEach { loadMarker(it) }
    }

    private fun loadFence(index: Int, area: NHotMapInfo.AreaPolygon) {
        // An area without points is skipped. Fewer than three points make no polygon, so such an
        // area is skipped too.
        val points = area.points?.map { LatLng(it.latitude, it.longitude) } ?: return
        if (points.size < 3) {
            return
        }
        val icon = LayoutInflater.from(mainView.context).inflate(R.layout.hotmap_marker_alone, null) as ImageView
        val data = RouteData().apply {
            // The icon sits at the mean of the vertices. For example, (0,0), (0,2) and (3,1) give
            // (1,1); this is not the area's centroid.
            position = LatLng(points.map { it.latitude }.average(), points.map { it.longitude }.average())
            markerView = icon
            text = area.mInfoText
            tag = "area_$index"
            fence = points
            fenceColor = fenceColor(area)
        }
        // Added before the load starts, because the ready listener may call drawFence as soon as
        // the load returns.
        loading.add(data)
        Glide.with(context).load(R.drawable.hotmap_fence_icon)
            .into(AloneMarkerTarget(icon, MarkerReadyListener(this, true, data)))
    }

    private fun loadMarker(item: NHotMapInfo.RecomItem) {
        val root = LayoutInflater.from(mainView.context).inflate(R.layout.hotmap_marker_mix, null) as LinearLayout
        root.findViewById<TextView>(R.id.hotmap_marker_name).text = item.mName
        val data = RouteData().apply {
            position = LatLng(item.mLat, item.mLng)
            markerView = root
            text = item.mName
            // The recommendation id becomes the tag, while fences are tagged area_ plus their
            // index in the answer.
            tag = item.mRecId
        }
        loading.add(data)
        Glide.with(context).load(R.drawable.hotmap_marker_bg)
            .into(MixMarkerTarget(this, root, null, root.findViewById(R.id.hotmap_marker_icon), MarkerReadyListener(this, false, data)))
    }

    /** Takes the fences and markers off the map. */
    fun clear() {
        // Emptied first, so a picture that arrives after this finds nothing to draw.
        loading.clear()
        polygonManager.destroy()
        fenceMarkers.clear()
        markers.forEach { it.remove() }
        markers.clear()
    }

    /** The colour of the answer, with its transparency as alpha; a colour it can't read is orange. */
    private fun fenceColor(area: NHotMapInfo.AreaPolygon): Int {
        val color = try {
            // A null or unreadable colour string throws, and the fixed fallback colour is used
            // instead.
            Color.parseColor(area.mColor)
        } catch (e: RuntimeException) {
            Color.rgb(0xFF, 0x7F, 0x41)
        }
        // The transparency is clamped to 0..1. For example, 0.25 gives 255 × 0.75 = 191.25,
        // truncated to 191; 1.5 clamps to 1 and gives alpha 0.
        val alpha = (255 * (1 - area.mTransparency.coerceIn(0.0, 1.0))).toInt()
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /** Puts loaded items on the map. */
    inner class Drawer {

        fun drawMarker(data: RouteData?) {
            // Draws only an item that the current answer still waits for; items from an earlier
            // answer, or items already drawn, are ignored.
            if (data != null && loading.remove(data)) {
                addMarker(data, Z_INDEX_MARKER)
            }
        }

        /** The fence, its icon and its text; the camera then fits every fence. */
        fun drawFence(data: RouteData?) {
            if (data == null || !loading.remove(data)) {
                return
            }
            // The fill uses the colour's own alpha, while OR-ing with -0x1000000 sets the alpha
            // bits to full, so the border stays opaque. For example, a fill alpha of 102 still
            // gives a stroke alpha of 255.
            val options = fivevkbxwpwp().addAll(data.fence).fillColor(data.fenceColor)
                .strokeColor(data.fenceColor or -0x1000000).zIndex(Z_INDEX_FENCE.toFloat())
            // When the polygon can't be added, the fence gets no icon, no text and no camera
            // update.
            if (!polygonManager.addPolygon(PolygonManager.TYPE_FENCE, data.tag, options)) {
                Log.w(TAG, "no fence for " + data.tag)
                return
            }
            // If the icon bitmap can't be made, addMarker draws nothing but the text and the
            // camera update still go ahead.
            addMarker(data, Z_INDEX_FENCE)
            // The text's click callback passes its argument to fenceMarkers.select.
            fenceMarkers.add(mainView.context, map, data.position, data.text) { fenceMarkers.select(it) }
            // Runs after each fence, so the last fence to load decides the final fit around
            // center.
            polygonManager.update(center, map)
        }

        private fun addMarker(data: RouteData, zIndex: Int) {
            // A view that yields no bitmap gives no marker.
            val bitmap = MapUtils.getViewBitmap(data.markerView) ?: return
            val options = fivetmxufgdj(data.position)
                .fiveoiwejuas(com.didi.map.outer.model.fiveywucahl.fiveoiwejuas(bitmap))
                .fivehtaxer(zIndex.toFloat())
            // The returned marker is kept in markers so clear can take it off the map.
            markers.add(map.fiveoiwejuas(options))
        }
    }
}

internal fun getMainView(owner: DrawMarkerAndFence): View = owner.mainView

internal fun getDrawer(owner: DrawMarkerAndFence): DrawMarkerAndFence.Drawer = owner.drawer

internal fun getContext(owner: DrawMarkerAndFence): Context = owner.context
