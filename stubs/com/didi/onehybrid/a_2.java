// Stand-in for the closed OneHybrid SDK: the short name some modules extend; it is BaseHybridModule,
// with its host seen under the short type d.
package com.didi.onehybrid;

import com.didi.onehybrid.container.d;

public class a_2 extends BaseHybridModule {

    protected d mHybridContainer;

    public a_2(d container) {
        super(container);
        mHybridContainer = container;
    }
}
