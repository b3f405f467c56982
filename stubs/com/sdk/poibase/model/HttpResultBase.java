// Stand-in for the closed POI search SDK (com.sdk.poibase), which no registry serves: its data
// model, with the fields the app reads and writes.
package com.sdk.poibase.model;

import java.io.Serializable;

/** Base of the POI service's answers. */
public class HttpResultBase implements Serializable {
    public int errno;
    public String errmsg;
}
