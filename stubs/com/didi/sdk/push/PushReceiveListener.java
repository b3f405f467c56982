// Stand-in for the closed push SDK's PushReceiveListener: a registry-listed receiver of raw messages.
package com.didi.sdk.push;

public interface PushReceiveListener<T> {
    void onReceive(T response);
}
