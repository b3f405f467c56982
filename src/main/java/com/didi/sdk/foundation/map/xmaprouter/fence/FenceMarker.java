/*
 * Renders a text label into a bitmap and adds it to a map as a marker, with an unselected or
 * selected look set by which layout is inflated. Callers fill a Builder with context, map,
 * position, visibility and text, call build(), then call buildUnselected() or buildSelected().
 * Each build call inflates a fresh view, overwrites rootView and contentView, records the selected
 * flag on the shared Builder, and passes the bitmap to addMarker. Either build method returns null
 * when the builder, its context or its map is missing, or when no bitmap is produced.
 */
package com.didi.sdk.foundation.map.xmaprouter.fence;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiveprtdoxnwq;
import com.didi.map.outer.model.fivetmxufgdj;
import com.didi.sdk.foundation.map.R;

public class FenceMarker {

    private View rootView;
    private TextView contentView;

    /**
     * The same Builder object the caller filled, so the selected flag written by the build methods
     * can be read back through the caller's reference.
     */
    final Builder builder;

    public FenceMarker(Builder builder) {
        this.builder = builder;
    }

    public fiveprtdoxnwq buildUnselected() {
        if (builder == null || builder.context == null || builder.map == null) return null;
        rootView = LayoutInflater.from(builder.context).inflate(R.layout.xmap_fence_marker_unselect_view, null);
        contentView = rootView.findViewById(R.id.xMapFenceContent);

        contentView.setText(builder.text);

        Bitmap map = com.didi.sdk.foundation.map.xmaprouter.util.MapUtils.getViewBitmap(rootView);

        // The flag is set before addMarker runs, so a null bitmap still leaves it set even though
        // null is returned.
        builder.setSelected(false);
        return addMarker(map);
    }

    public fiveprtdoxnwq buildSelected() {
        if (builder == null || builder.context == null || builder.map == null) return null;
        rootView = LayoutInflater.from(builder.context).inflate(R.layout.xmap_fence_marker_selected_view, null);
        contentView = rootView.findViewById(R.id.xMapFenceContent);

        contentView.setText(builder.text);

        Bitmap map = com.didi.sdk.foundation.map.xmaprouter.util.MapUtils.getViewBitmap(rootView);

        builder.setSelected(true);
        return addMarker(map);
    }

    private fiveprtdoxnwq addMarker(Bitmap map) {
        if (map == null) return null;

        // The options carry the builder's position and visibility, with the rendered bitmap as the
        // icon; 78.0F and false are passed to the chained setters unchanged.
        final fivetmxufgdj options = new fivetmxufgdj(builder.position)
                .fivejenxa(builder.visible)
                .fiveoiwejuas(com.didi.map.outer.model.fiveywucahl.fiveoiwejuas(map))
                .fivehtaxer(78.0F)
                .fiveyqjyxptvl(false);
        options.fiveoiwejuas(0.5f, 0.5f);

        fiveprtdoxnwq marker = builder.map.fiveoiwejuas(options);
        // The click handler gets this FenceMarker, so it can reach the same Builder and its
        // selected flag.
        marker.fiveoiwejuas(new FenceMarkerClickHandler(this));
        marker.fivetmxufgdj();
        return marker;
    }

    /**
     * Mutable holder for every input the markers use; the setters return this for chaining, while
     * the selected flag is written by the build methods rather than by the caller.
     */
    public static class Builder {
        public Context context;
        public com.didi.map.outer.map.fivehtaxer map;
        public com.didi.map.outer.map.fivehtaxer.fivefzzqee listener;

        public LatLng position;
        public boolean visible;
        public String text;
        public boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMap(com.didi.map.outer.map.fivehtaxer map) {
            this.map = map;
            return this;
        }

        public Builder setPosition(LatLng latLng) {
            this.position = latLng;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setListener(com.didi.map.outer.map.fivehtaxer.fivefzzqee listener) {
            this.listener = listener;
            return this;
        }

        public FenceMarker build() {
            return new FenceMarker(this);
        }
    }
}
