// Stand-in for the closed GreatWall (identity check) SDK's manager: init only keeps the context.
package com.didi.greatwall.business;

import android.content.Context;

public final class GreatWallManager {

    private static final GreatWallManager INSTANCE = new GreatWallManager();

    private Context context;

    public static GreatWallManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
