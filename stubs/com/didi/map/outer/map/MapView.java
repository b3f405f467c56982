// Stand-in for the closed map SDK (com.didi.map.outer): the map's view. It renders no map; it
// holds the map that keeps what the app draws.
package com.didi.map.outer.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final fivehtaxer map = new fivehtaxer();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public fivehtaxer getMap() {
        return map;
    }
}
