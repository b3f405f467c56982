/*
 * Holds a lookup table, filled once when the class loads, that turns a RefreshState into a small
 * case number.
 */
package com.didi.sdk.business.orderselector.view.widgets;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import kotlin.Metadata;

// Maps RefreshState ordinals to switch case indices for the pull-down header.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class PullDownStateMap {
    // The array is sized to the enum's length, so every ordinal is a valid index; states left
    // unset below, such as PullUpToLoad, keep the default 0.
    public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState = new int[RefreshState.values().length];

    static {
        // Numbering starts at 1, so 0 stands for a state with no case; for example, Refreshing
        // maps to 4.
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.None.ordinal()] = 1;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 2;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 3;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 4;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.RefreshReleased.ordinal()] = 5;
    }
}
