/*
 * Gives RequestScene ordinals a case number: only FIRST_IN is assigned 1, while every other scene
 * keeps the array default 0.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import com.didi.sdk.business.orderselector.constants.RequestScene;

// Ordinal-to-branch table for switches over RequestScene.
@kotlin.Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class RequestSceneWhenMappings {
    public static final int[] $SwitchMap$com$didi$sdk$business$orderselector$constants$RequestScene = new int[RequestScene.values().length];

    static {
        $SwitchMap$com$didi$sdk$business$orderselector$constants$RequestScene[RequestScene.FIRST_IN.ordinal()] = 1;
    }
}
