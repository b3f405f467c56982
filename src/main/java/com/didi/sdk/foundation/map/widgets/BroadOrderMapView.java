/*
 * A MapView that also has the MapServiceProvider.BroadOrderMap type, so it fits where that type is
 * asked for; it adds no behaviour.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.map.outer.map.MapView;
import com.didi.sdk.business.api.MapServiceProvider;

/**
 * The map view of a broadcast order's card.
 */
public class BroadOrderMapView extends MapView implements MapServiceProvider.BroadOrderMap {

    public BroadOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
