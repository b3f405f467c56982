/*
 * Abstract RelativeLayout base whose constructors all inflate the subclass's layout into itself,
 * keep its first child as contentView, and then call the initViews hook. Because getLayoutId and
 * initViews run inside the superclass constructor, subclass field initializers have not run yet
 * when they are called. Background resources go to contentView, and onDestroy removes the children
 * and drops contentView.
 */
package com.peltelin.driver.gsui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.sdk.business.api.ApiLogger;

public abstract class BaseLayout extends RelativeLayout {
    protected View contentView;

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayout(Context context) {
        super(context);
        init();
    }

    protected abstract int getLayoutId();

    private void init() {
        setContentView(getLayoutId());
        initViews();
    }

    private void setContentView(int layoutId) {
        inflate(getContext(), layoutId, this);
        // The inflated root becomes child 0 because this layout has no other children at this
        // point.
        contentView = getChildAt(0);
    }

    protected void initViews() {
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setBackgroundResource(int resId) {
        contentView.setBackgroundResource(resId);
    }

    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    public void onDestroy() {
        removeAllViews();
        if (contentView != null) {
            try {
                contentView.setBackgroundResource(0);
            } catch (Exception e) {
                ApiLogger.getInstance().error("BaseLayout onDestroy exception");
            }
        }
        contentView = null;
    }
}
