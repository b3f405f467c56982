/*
 * Builds the order-flow bottom bar as a view and presenter pair for the base component, and wires
 * the view's slide-full event to the presenter. The overridden createView, createPresenter and
 * bindView each delegate to a protected hook, so a subclass can swap the view or presenter class
 * while the slide wiring stays the same.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar;

import android.content.Context;
import android.view.ViewGroup;

import com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.view.BottomBarView;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.view.BottomBarApi;
import com.peltelin.driver.sdk.mvp.BaseComponent;
import com.peltelin.driver.sdk.mvp.IPresenter;
import com.peltelin.driver.sdk.mvp.MvpView;

/**
 * 订单流页面底部栏组件
 */
public class BottomBarComponent extends BaseComponent {

    @Override
    protected MvpView createView(Context context, ViewGroup parent, String departure) {
        return buildView(context, parent, departure);
    }

    @Override
    protected void bindView(MvpView view, IPresenter
            presenter) {
        bindSlideListener((BottomBarApi) view, (BottomBarPresenter) presenter);
    }

    @Override
    protected IPresenter createPresenter(Context ct, String ev) {
        return newPresenter(ct, ev);
    }

    /**
     * 绑定滑动事件
     *
     * @param v view
     * @param p presenter
     */
    protected void bindSlideListener(BottomBarApi v, BottomBarPresenter p) {
        // The casts in bindView pass null through, so a missing view or presenter just leaves the
        // slider without a listener instead of throwing.
        if (v == null || p == null) {
            return;
        }
        v.setSlideFullListener(new BottomBarSlideListener(this, p));
    }

    protected BottomBarApi buildView(Context context, ViewGroup parent, String departure) {
        return new BottomBarView(context, parent, departure);
    }

    protected BottomBarPresenter newPresenter(Context context, String departure) {
        // The departure argument is not passed on to this default presenter.
        return new BottomBarPresenter(context);
    }
}
