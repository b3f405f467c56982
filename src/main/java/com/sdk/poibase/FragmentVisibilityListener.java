package com.sdk.poibase;

import androidx.fragment.app.Fragment;

/**
 * Receives show and hide notifications for a Fragment.
 */
public interface FragmentVisibilityListener {
    /**
     * Fragment显示时回调
     *
     * @param fragment Fragment
     */
    void onFragmentShown(Fragment fragment);

    /**
     * Fragment隐藏时回调
     *
     * @param fragment Fragment
     */
    void onFragmentHidden(Fragment fragment);
}
