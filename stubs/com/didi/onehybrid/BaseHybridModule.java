// Stand-in for the closed OneHybrid web container SDK: the base of a module exported to the page.
// Its methods marked with JsInterface (or the short-named i) are called from JS through b.k.
package com.didi.onehybrid;

import com.didi.onehybrid.container.HybridableContainer;

public class BaseHybridModule {

    protected HybridableContainer mHybridContainer;

    public BaseHybridModule(HybridableContainer hybridContainer) {
        mHybridContainer = hybridContainer;
    }
}
