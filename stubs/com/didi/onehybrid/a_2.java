// Stand-in for the closed OneHybrid SDK: the short name some modules extend; it is BaseHybridModule.
package com.didi.onehybrid;

import com.didi.onehybrid.container.d;

public class a_2 extends BaseHybridModule {

    public a_2(d container) {
        super(container);
    }
}
