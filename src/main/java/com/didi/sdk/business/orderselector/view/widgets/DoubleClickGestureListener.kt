/*
 * Hands a detected double tap to the layout's double-click listener and returns that listener's
 * result, or false when no listener is set.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleClickGestureListener(private val layout: DoubleClickRelativeLayout) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        val listener = layout.mDoubleClickListener
        return listener?.onDoubleClick(layout) ?: false
    }
}
