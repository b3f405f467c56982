// Stand-in for the closed DPush SDK's channel callback type, as the message bus names it.
package com.didi.sdk.dpush;

public interface DPushCallback {
}
