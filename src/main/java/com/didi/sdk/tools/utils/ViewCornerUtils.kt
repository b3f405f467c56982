/*
 * Gives a view rounded corners: Builder installs an outline provider, turns clipping on and
 * returns itself for chaining.
 */
package com.didi.sdk.tools.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the corners of a view by clipping it to a rounded outline.
 */
object ViewCornerUtils {

    class Builder(private val view: View) {

        /** Clips the view to a rounded rectangle of the radius (px). */
        fun setRadius(radius: Int): Builder {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    // Built from the view's current size each time the outline is asked for, so
                    // the rounding follows later resizes.
                    outline.setRoundRect(0, 0, v.width, v.height, radius.toFloat())
                }
            }
            view.clipToOutline = true
            return this
        }
    }
}
