/*
 * Each start or replace call wraps the move in a runnable, adds it to the pending list and posts
 * it to the main handler after transitionType milliseconds. cancelTransition pulls back only the
 * newest move; clear pulls back all of them. When a move runs, it drops itself from the list and
 * skips a finishing activity or a missing main intent. Otherwise it sets the go-back extra and any
 * clear-top flags, starts the main page and finishes the source page when asked.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.app.AppVisibilityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves from a page to the main page. The move runs after the transition time (milliseconds),
 * so a page that opens in the meantime can cancel it; {@link BaseRawActivity#MODE_REPLACE} closes
 * the page it starts from, {@link BaseRawActivity#MODE_CLEAR_TOP} closes the pages above the main
 * page. Runs on the main thread.
 */
public final class PageTransitionManager {

    private static final PageTransitionManager INSTANCE = new PageTransitionManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Moves not run yet, oldest first. */
    private final List<Runnable> pending = new ArrayList<>();

    public static PageTransitionManager getInstance() {
        return INSTANCE;
    }

    private PageTransitionManager() {
    }

    /** Opens the main page from activity; goBackEnabled says whether back may leave it. */
    public void startPage(Activity activity, boolean goBackEnabled, int flags, boolean animation, int transitionType) {
        schedule(activity, goBackEnabled, flags, animation, transitionType, false);
    }

    /** Opens the main page in place of activity. */
    public void replacePage(Activity activity, boolean goBackEnabled, int flags, boolean animation, int transitionType) {
        schedule(activity, goBackEnabled, flags, animation, transitionType, true);
    }

    /** Cancels the latest move not run yet. */
    public void cancelTransition() {
        if (!pending.isEmpty()) {
            // Example: with moves A and then B pending, one cancel removes B and A still runs.
            handler.removeCallbacks(pending.remove(pending.size() - 1));
        }
    }

    /** Drops the pending page transitions. */
    public void clear() {
        for (Runnable move : pending) {
            handler.removeCallbacks(move);
        }
        pending.clear();
    }

    private void schedule(final Activity activity, final boolean goBackEnabled, final int flags,
                          final boolean animation, int transitionType, final boolean replace) {
        Runnable move = new Runnable() {
            @Override
            public void run() {
                pending.remove(this);
                if (activity.isFinishing()) {
                    return;
                }
                Intent intent = AppVisibilityManager.getInstance().getMainIntent(activity);
                // With no main intent, or no component to start, the move ends without opening
                // anything or finishing the page.
                if (intent == null || intent.getComponent() == null) {
                    return;
                }
                intent.putExtra("params_go_back", goBackEnabled);
                // CLEAR_TOP with SINGLE_TOP reuses a running main page instead of recreating it,
                // and closes the pages above it.
                if ((flags & BaseRawActivity.MODE_CLEAR_TOP) != 0) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                activity.startActivity(intent);
                if (!animation) {
                    activity.overridePendingTransition(0, 0);
                }
                if (replace || (flags & BaseRawActivity.MODE_REPLACE) != 0) {
                    activity.finish();
                }
            }
        };
        // pending is not synchronized and the moves change it on the main thread, so schedule,
        // cancelTransition and clear must be called there too.
        pending.add(move);
        // A negative transitionType counts as 0, so the move runs as soon as the queue reaches it.
        handler.postDelayed(move, Math.max(0, transitionType));
    }
}
