/*
 * Measures map-loading milestones and reports each step's elapsed time once to a StepListener. The
 * init step's cost runs from the time given to setInitTime up to the moment init is marked, and
 * that moment becomes the baseline for the four later steps. A BitSet records which steps have
 * already been reported until reset() clears it. Call setListener before marking steps, because
 * marks made without a listener are dropped.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import java.util.BitSet;

public class MapLoadTracker {
    public static final String KEY_INIT = "key_map_init";
    public static final String KEY_FIRST_TILE_RENDERING = "key_map_first_tile_rending";
    public static final String KEY_MYLOCATION_SHOW = "key_map_mylocation_show";
    public static final String KEY_START_FILL = "key_map_start_fill";
    public static final String KEY_PIN_SHOW = "key_map_pin_show";

    public static final int STEP_INIT = 1;
    public static final int STEP_FIRST_TILE_RENDERING = 2;
    public static final int STEP_MYLOCATION = 3;
    public static final int STEP_START_FILL = 4;
    public static final int STEP_PIN_SHOW = 5;

    private StepListener listener;
    private static MapLoadTracker instance;
    private long initTime = -1;
    private long stepStartTime = -1;
    /**
     * Indexed by step number 1 to 5, and each set bit blocks any further report of that step.
     */
    private BitSet reportedSteps = new BitSet(8);

    private MapLoadTracker() {
    }

    public static MapLoadTracker getInstance() {
        if (instance == null) {
            instance = new MapLoadTracker();
        }
        return instance;
    }

    public void reset() {
        reportedSteps.clear();
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void markStep(int step) {
        if (reportedSteps.get(step)) {
            return;
        }
        // Returning before set() leaves the step unmarked, so it can still be reported after a
        // listener is attached.
        if (listener == null) {
            return;
        }
        // The bit is set before the baseline check below. A later step marked before init is
        // therefore consumed and stays unreported until reset(), and so is any unknown step
        // number, which leaves key empty.
        reportedSteps.set(step);
        String key = "";
        long start = -1;
        switch (step) {
            case STEP_INIT:
                key = KEY_INIT;
                // For example, initTime 1000 with init marked at 1300 reports 300 ms, and a first
                // tile at 1800 then reports 500 ms from this baseline.
                stepStartTime = System.currentTimeMillis();
                start = initTime;
                break;
            case STEP_FIRST_TILE_RENDERING:
                if (stepStartTime == -1) {
                    return;
                }
                key = KEY_FIRST_TILE_RENDERING;
                start = stepStartTime;
                break;
            case STEP_MYLOCATION:
                if (stepStartTime == -1) {
                    return;
                }
                key = KEY_MYLOCATION_SHOW;
                start = stepStartTime;
                break;
            case STEP_START_FILL:
                if (stepStartTime == -1) {
                    return;
                }
                key = KEY_START_FILL;
                start = stepStartTime;
                break;
            case STEP_PIN_SHOW:
                if (stepStartTime == -1) {
                    return;
                }
                key = KEY_PIN_SHOW;
                start = stepStartTime;
                break;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        listener.onStep(step, key, System.currentTimeMillis() - start);
    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    public interface StepListener {
        void onStep(int step, String key, long costMs);
    }
}
