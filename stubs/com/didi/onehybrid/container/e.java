// Stand-in for the closed OneHybrid SDK: the host's UI update handler. The app only passes it on.
package com.didi.onehybrid.container;

public interface e {
}
