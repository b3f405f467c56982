package com.peltelin.driver.util;

import android.graphics.drawable.Drawable;

/**
 * Holds a {@link Drawable} reference.
 */
public class DrawableHolder {
    /**
     * Mutable and public; holds null until assigned.
     */
    public Drawable drawable;
}
