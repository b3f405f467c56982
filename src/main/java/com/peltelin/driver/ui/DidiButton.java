/*
 * Adds nothing to Button; only the two constructors, for creation in code and for XML inflation,
 * are present.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button.
 */
public class DidiButton extends Button {

    public DidiButton(Context context) {
        super(context);
    }

    public DidiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
