/*
 * Creates one FenceMarker per fence text and keeps it with the map marker currently drawn for it.
 * select swaps that marker between selected and unselected looks. Taps reach the caller through a
 * FenceMarkerClickListener that names the tapped entry. select and clear work over the entries
 * added so far.
 */
package com.didi.sdk.foundation.map.xmaprouter.fence;

import android.content.Context;

import com.didi.map.outer.map.fivehtaxer;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiveprtdoxnwq;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the text markers of the fences on a map; a tap on one goes to the entry listener, and
 * {@link #select} shows one entry selected and the others not.
 */
public class FenceMarkerManager {

    /** Told which entry's marker was tapped. */
    public interface OnEntryClickListener {
        void onEntryClick(MarkerEntry entry);
    }

    /** One fence's text marker. */
    public static class MarkerEntry {
        public FenceMarker fenceMarker;
        public fiveprtdoxnwq marker;

        /**
         * select compares this builder state with the wanted state to decide whether to redraw.
         */
        public boolean isSelected() {
            return fenceMarker.builder.isSelected();
        }
    }

    private final List<MarkerEntry> entries = new ArrayList<>();

    /**
     * Adds an unselected text marker at the position; null when the marker can't be drawn.
     */
    public MarkerEntry add(Context context, fivehtaxer map, LatLng position, String text,
            OnEntryClickListener listener) {
        MarkerEntry entry = new MarkerEntry();
        FenceMarker.Builder builder = new FenceMarker.Builder()
                .setContext(context)
                .setMap(map)
                .setPosition(position)
                .setVisible(true)
                .setText(text);
        // The entry exists before its marker is built, so the click listener can carry it and name
        // it on a tap.
        builder.setListener(new FenceMarkerClickListener(this, listener, entry));
        entry.fenceMarker = builder.build();
        entry.marker = entry.fenceMarker.buildUnselected();
        if (entry.marker == null) {
            // An entry whose marker couldn't be built is not kept, so select and clear never see
            // it.
            return null;
        }
        entries.add(entry);
        return entry;
    }

    /**
     * Shows the entry selected and every other one unselected; a marker is drawn again only when
     * its state changes.
     */
    public void select(MarkerEntry selected) {
        // Example: with A selected among A, B and C, select(B) redraws A unselected and B selected
        // and leaves C; select(null) turns every selected entry off.
        for (MarkerEntry entry : entries) {
            boolean wanted = entry == selected;
            if (entry.isSelected() == wanted) {
                continue;
            }
            if (entry.marker != null) {
                // The old marker is removed before the new one is built, so each entry has one
                // marker on the map.
                entry.marker.remove();
            }
            entry.marker = wanted ? entry.fenceMarker.buildSelected() : entry.fenceMarker.buildUnselected();
        }
    }

    /** Takes every text marker off the map. */
    public void clear() {
        for (MarkerEntry entry : entries) {
            if (entry.marker != null) {
                entry.marker.remove();
            }
        }
        entries.clear();
    }
}
