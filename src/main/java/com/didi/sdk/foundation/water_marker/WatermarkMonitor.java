/*
 * Contract for a source of screenshot events: start watching, then notify listeners by path or by
 * descriptor.
 */
package com.didi.sdk.foundation.water_marker;

import java.io.FileDescriptor;

public interface WatermarkMonitor {

    void start();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener{
        void onPath(String path);
        void onFileDescriptor(FileDescriptor fd);
    }

}
