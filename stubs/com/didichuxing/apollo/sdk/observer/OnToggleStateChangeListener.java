// Stand-in for the closed Apollo SDK's listener: told when toggle states change.
package com.didichuxing.apollo.sdk.observer;

public interface OnToggleStateChangeListener {
    void onStateChanged();
}
