/*
 * Holds the right part of a web page title bar. Each constructor inflates its layout into this
 * FrameLayout, and the class adds no other behavior.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peltelin.driver.R;

public class WebTitleRightView extends FrameLayout {

    public WebTitleRightView(Context context) {
        super(context);
        init(context);
    }

    public WebTitleRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebTitleRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's views as its children.
     */
    private void init(Context context) {
        inflate(context, R.layout.driver_sdk_titlebar_webactivity_right, this);
    }

}
