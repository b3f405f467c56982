/*
 * Holds a lookup table, filled once at class load, that turns a RefreshState into a case number
 * for footer handling.
 */
package com.didi.sdk.business.orderselector.view.widgets;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import kotlin.Metadata;

// Maps RefreshState ordinals to switch case indices for the pull-up footer.
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class PullUpStateMap {
    // Every ordinal is a valid index; any state not assigned below, such as PullDownToRefresh,
    // reads as 0.
    public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState = new int[RefreshState.values().length];

    static {
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.None.ordinal()] = 1;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.PullUpToLoad.ordinal()] = 2;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Loading.ordinal()] = 3;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.LoadReleased.ordinal()] = 4;
        // Refreshing gets 5 here but 4 in the pull-down table, so each table's numbers apply only
        // to its own switch.
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 5;
        $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.ReleaseToLoad.ordinal()] = 6;
    }
}
