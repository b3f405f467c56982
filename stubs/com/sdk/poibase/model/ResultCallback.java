// Stand-in for the closed POI search SDK (com.sdk.poibase), which no registry serves: its data
// model, with the fields the app reads and writes.
package com.sdk.poibase.model;

import java.io.IOException;

/** Answer of a POI request. */
public interface ResultCallback<T> {
    void onResult(T result);

    void onError(IOException e);
}
