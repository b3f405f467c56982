// Stand-in for the closed POI search SDK (com.sdk.poibase), which no registry serves: its data
// model, with the fields the app reads and writes.
package com.sdk.poibase.model;

/** A place found by a search. */
public class RpcPoi extends HttpResultBase {
    public RpcPoiBaseInfo base_info;
    public String searchId;
}
