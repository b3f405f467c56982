// Stand-in for the closed POI search SDK (com.sdk.poibase), which no registry serves: its data
// model, with the fields the app reads and writes.
package com.sdk.poibase.model;

import java.io.Serializable;

/** One place: its names, position, city and country. */
public class RpcPoiBaseInfo implements Serializable {
    public String displayname;
    public String address;
    public String addressAll;
    public double lat;
    public double lng;
    public int city_id;
    public String city_name;
    public String poi_id;
    public int countryId;
    public String countryCode;
    public String srctag;
}
