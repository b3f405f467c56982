// Stand-in for the closed Apollo SDK's listener: told when the toggle settings are loaded.
package com.didichuxing.apollo.sdk.observer;

public interface OnCacheLoadedListener {
    void onCacheAlreadyLoaded();
}
