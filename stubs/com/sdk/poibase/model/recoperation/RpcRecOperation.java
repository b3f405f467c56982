// Stand-in for the closed POI search SDK (com.sdk.poibase), which no registry serves: its data
// model, with the fields the app reads and writes.
package com.sdk.poibase.model.recoperation;

import com.sdk.poibase.model.HttpResultBase;

/** Answer of the recommendation operation request. */
public class RpcRecOperation extends HttpResultBase {
}
