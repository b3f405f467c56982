/*
 * Holds the touch and request figures sent with the security check. dispatchTouchEvent fills the
 * touch part from a MotionEvent, and attachCheatModel copies that part from another model, leaving
 * item style, source type and request type as they were.
 */
package com.didi.sdk.business.broadorder.model;

import android.view.MotionEvent;

import java.io.Serializable;

/**
 * The touch (tool type and raw position) and request data sent along for the security check.
 */
public class BroadOrderCheatModel implements Serializable {

    public int itemStyle;
    public int sourceType;
    public int requestType;
    public int toolType;
    public float rawX;
    public float rawY;

    /** Keeps the tool type and raw position of a touch. */
    public void dispatchTouchEvent(MotionEvent ev) {
        // Index 0 is the first pointer of the event.
        toolType = ev.getToolType(0);
        rawX = ev.getRawX();
        rawY = ev.getRawY();
    }

    /** Takes the touch data of another model. */
    public void attachCheatModel(BroadOrderCheatModel other) {
        if (other != null) {
            toolType = other.toolType;
            rawX = other.rawX;
            rawY = other.rawY;
        }
    }
}
