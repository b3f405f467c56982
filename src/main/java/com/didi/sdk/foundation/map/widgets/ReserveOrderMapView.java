/*
 * A MapView that also has the MapServiceProvider.ReserveOrderMap type, so it fits where that type
 * is asked for; it adds no behaviour.
 */
package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.map.outer.map.MapView;
import com.didi.sdk.business.api.MapServiceProvider;

/**
 * The map view of a reserved order's card.
 */
public class ReserveOrderMapView extends MapView implements MapServiceProvider.ReserveOrderMap {

    public ReserveOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
