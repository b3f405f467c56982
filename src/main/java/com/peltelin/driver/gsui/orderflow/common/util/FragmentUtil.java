/*
 * Opens sub-pages over an order page. It builds a fragment from its class by reflection, sets the
 * given arguments and hands the fragment to the host, which decides how to show it.
 */
package com.peltelin.driver.gsui.orderflow.common.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.OrderTravelHost;

/**
 * Opens the sub-pages of the order pages.
 */
public final class FragmentUtil {

    private FragmentUtil() {
    }

    /** Makes the fragment with the arguments and shows it over the host's page. */
    public static void startFragment(Class<? extends Fragment> clazz, Bundle args, OrderTravelHost host) {
        // A null class or host does nothing and logs nothing.
        if (clazz == null || host == null) {
            return;
        }
        Fragment fragment;
        try {
            // Class.newInstance needs a public no-arg constructor. If creation fails, the error is
            // logged and nothing is shown.
            fragment = clazz.newInstance();
        } catch (Exception e) {
            ApiLogger.getInstance().error("FragmentUtil", "cannot make " + clazz.getName(), e);
            return;
        }
        fragment.setArguments(args);
        host.showFragment(fragment);
    }
}
