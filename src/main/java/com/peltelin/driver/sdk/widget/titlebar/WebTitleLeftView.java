/*
 * Inflates the left part of a web page title bar, holding a back view and a close button, into
 * this FrameLayout. Each constructor runs init. Callers then attach click listeners for back and
 * close through the two setters.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.peltelin.driver.R;

public class WebTitleLeftView extends FrameLayout {

    private View mBackView;
    private View mCloseView;
    private View mCloseButtonTxt;
    private View mCloseButtonImg;

    public WebTitleLeftView(Context context) {
        super(context);
        init(context);
    }

    public WebTitleLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebTitleLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * findViewById returns null when the layout lacks an id, and the matching setter would then
     * throw on a non-null listener.
     */
    private void init(Context context) {
        inflate(context, R.layout.driver_sdk_titlebar_webactivity_left, this);
        mBackView = findViewById(R.id.titlebar_left_back);
        mCloseView = findViewById(R.id.close_btn);
        mCloseButtonTxt = findViewById(R.id.close_btn_txt);
        mCloseButtonImg = findViewById(R.id.close_btn_img);
    }

    /**
     * A null listener is ignored, so it cannot clear a listener that was set earlier.
     */
    public void setBackListener(OnClickListener listener) {
        if (listener != null) {
            mBackView.setOnClickListener(listener);
        }
    }

    public void setCloseListener(OnClickListener listener) {
        if (listener != null) {
            mCloseView.setOnClickListener(listener);
        }
    }

}
