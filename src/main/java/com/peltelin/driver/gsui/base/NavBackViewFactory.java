/*
 * Supplies the back-navigation view to NavBackUtil. Type 1 gets the view_nav_back_layout layout
 * and its nav_back_tv text view; any other type gets -1 and null.
 */
package com.peltelin.driver.gsui.base;

import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.NavBackUtil;

class NavBackViewFactory implements NavBackUtil.ViewProvider {

    final DriverApplicationDelegate delegate;

    NavBackViewFactory(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public TextView getTextView(int type, View view) {
        // Both methods branch on the same type value, so supporting a new type means changing both
        // of them together.
        if (type == 1) {
            return (TextView) view.findViewById(R.id.nav_back_tv);
        }
        return null;
    }

    @Override
    public int getLayoutId(int type) {
        if (type == 1) {
            return R.layout.view_nav_back_layout;
        }
        return -1;
    }
}
