// Stand-in for the closed POI search SDK (com.sdk.poibase), which no registry serves: its data
// model, with the fields the app reads and writes.
package com.sdk.poibase.model.common;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/** The driver's common addresses (home, company). */
public class RpcCommon extends HttpResultBase {
    public ArrayList<RpcCommonPoi> commonAddresses;
}
