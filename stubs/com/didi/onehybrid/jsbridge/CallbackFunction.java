// Stand-in for the closed OneHybrid SDK: the JS callback handed to a module method. The reply
// member is on its short-named subtype com.didi.onehybrid.b.c.
package com.didi.onehybrid.jsbridge;

public interface CallbackFunction {
}
