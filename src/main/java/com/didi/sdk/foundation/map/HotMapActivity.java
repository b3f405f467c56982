/*
 * Shows the hot map full-screen inside a transparent status bar by hosting HotMapFragment in a
 * single container. The static start entry point launches it from any context and records a
 * page-show event on each creation.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.didi.sdk.foundation.map.hotmap.HotMapFragment;
import com.peltelin.driver.util.StatusBarUtil;

public class HotMapActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarStyle = null;
        // The status bar is made transparent before the layout is set, so the map can draw beneath
        // it.
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_hotmap);
        HotMapFragment hotMapFragment = new HotMapFragment();
        // replace rather than add leaves only one fragment in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_hotmap_content, hotMapFragment)
                .commit();
        HotMapTracker.trackPageShow();
    }

    public static void start(Context context) {
        // A null context falls back to the application-wide context from ContextProviderService.
        Context c = context == null ? ContextProviderService.getInstance().getContext() : context;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(c, HotMapActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as that fallback context.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        c.startActivity(intent);
    }

}
