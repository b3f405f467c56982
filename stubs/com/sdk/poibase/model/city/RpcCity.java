// Stand-in for the closed POI search SDK (com.sdk.poibase), which no registry serves: its data
// model, with the fields the app reads and writes.
package com.sdk.poibase.model.city;

import java.io.Serializable;

/** A city with its centre. */
public class RpcCity implements Serializable {
    public int cityId;
    public String name;
    public float lat;
    public float lng;
}
