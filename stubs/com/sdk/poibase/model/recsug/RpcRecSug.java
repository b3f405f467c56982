// Stand-in for the closed POI search SDK (com.sdk.poibase), which no registry serves: its data
// model, with the fields the app reads and writes.
package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

/** Recommended places, with the driver's home and company. */
public class RpcRecSug extends HttpResultBase {
    public int countryId;
    public String countryCode;
    public ArrayList<RpcPoi> rec_poi_list;
    public ArrayList<RpcPoi> result;
    public RpcPoi home_poi;
    public RpcPoi company_poi;
    public String search_id;
}
