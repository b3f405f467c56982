// Stand-in for the closed TPush SDK's channel callback type, as the message bus names it.
package com.didi.sdk.tpush;

public interface TPushCallback {
}
