/*
 * Holds lookup tables that turn enum ordinals into small case numbers. Each array is sized to its
 * enum's value count and filled once in the static initializer. Indexing an array with a
 * constant's ordinal() yields its number, and any constant not listed keeps the array default 0,
 * which no assigned entry uses.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import com.didi.sdk.business.orderselector.constants.RefreshLayoutState;
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType;

// Ordinal-to-branch tables for switches over RefreshLayoutState and OrderSelectorPageType.Type.
@kotlin.Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class InstantListWhenMappings {
    // Sizing from values().length makes every RefreshLayoutState ordinal a valid index. The seven
    // listed states get 1 through 7 in the order written below; for example, REFRESH_FAIL gives 4.
    public static final int[] $SwitchMap$com$didi$sdk$business$orderselector$constants$RefreshLayoutState = new int[RefreshLayoutState.values().length];
    // This field has no initializer and is assigned in the static block, after the first table has
    // been filled.
    public static final int[] $SwitchMap$com$didi$sdk$business$orderselector$model$OrderSelectorPageType$Type;

    static {
        $SwitchMap$com$didi$sdk$business$orderselector$constants$RefreshLayoutState[RefreshLayoutState.AUTO_REFRESH.ordinal()] = 1;
        $SwitchMap$com$didi$sdk$business$orderselector$constants$RefreshLayoutState[RefreshLayoutState.REFRESH_SUCCEED.ordinal()] = 2;
        $SwitchMap$com$didi$sdk$business$orderselector$constants$RefreshLayoutState[RefreshLayoutState.REFRESH_SUCCEED_WITH_NO_MORE.ordinal()] = 3;
        $SwitchMap$com$didi$sdk$business$orderselector$constants$RefreshLayoutState[RefreshLayoutState.REFRESH_FAIL.ordinal()] = 4;
        $SwitchMap$com$didi$sdk$business$orderselector$constants$RefreshLayoutState[RefreshLayoutState.LOAD_SUCCEED.ordinal()] = 5;
        $SwitchMap$com$didi$sdk$business$orderselector$constants$RefreshLayoutState[RefreshLayoutState.LOAD_SUCCEED_WITH_NO_MORE.ordinal()] = 6;
        $SwitchMap$com$didi$sdk$business$orderselector$constants$RefreshLayoutState[RefreshLayoutState.LOAD_FAIL.ordinal()] = 7;
        // ORDER_LIST gets 1 through DEFAULT gets 5. Entries are keyed by ordinal(), so reordering
        // the enum's constants does not change which number each one receives.
        $SwitchMap$com$didi$sdk$business$orderselector$model$OrderSelectorPageType$Type = new int[OrderSelectorPageType.Type.values().length];
        $SwitchMap$com$didi$sdk$business$orderselector$model$OrderSelectorPageType$Type[OrderSelectorPageType.Type.ORDER_LIST.ordinal()] = 1;
        $SwitchMap$com$didi$sdk$business$orderselector$model$OrderSelectorPageType$Type[OrderSelectorPageType.Type.EMPTY_ORDER_LIST.ordinal()] = 2;
        $SwitchMap$com$didi$sdk$business$orderselector$model$OrderSelectorPageType$Type[OrderSelectorPageType.Type.NET_ERROR.ordinal()] = 3;
        $SwitchMap$com$didi$sdk$business$orderselector$model$OrderSelectorPageType$Type[OrderSelectorPageType.Type.DISALLOW.ordinal()] = 4;
        $SwitchMap$com$didi$sdk$business$orderselector$model$OrderSelectorPageType$Type[OrderSelectorPageType.Type.DEFAULT.ordinal()] = 5;
    }
}
