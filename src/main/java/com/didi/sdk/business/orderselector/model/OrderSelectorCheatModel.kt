/*
 * Attaches an optional existing cheat model, then sets item style 3 last so it wins.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel

class OrderSelectorCheatModel(
    val cheatModel: BroadOrderCheatModel? = null
) : BroadOrderCheatModel() {
    init {
        cheatModel?.let {
            attachCheatModel(it)
        }
        itemStyle = 3
    }
}
