// Stand-in for the closed OneHybrid SDK: the short name of HybridableContainer.
package com.didi.onehybrid.container;

public interface d extends HybridableContainer {
}
