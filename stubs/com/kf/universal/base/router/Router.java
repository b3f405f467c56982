// Stand-in for the closed universal pay SDK's activity-result router: it starts a page for a
// result from the activity's headless RouterFragment (added once under its tag) and hands the
// result to the callback.
package com.kf.universal.base.router;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

public final class Router {

    private static final String TAG = "kf_router_fragment";

    private Router() {
    }

    /** Starts the page of the intent from the activity; its result goes to the callback. */
    public static void launch(Activity activity, Intent intent, Callback callback) {
        FragmentManager manager = activity.getFragmentManager();
        RouterFragment fragment = (RouterFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = RouterFragment.newInstance();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment.launch(intent, callback);
    }

    /** Hears the result of a page the router started. */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
