/*
 * Mutable location record with a name, coordinates, address, provider and int type, whose equality
 * treats coordinates within a small tolerance as the same point and hashes only the fields
 * compared exactly.
 */
package com.peltelin.driver.model;

public class LocationInfo {
    private String name;
    private double latitude;
    private double longitude;
    private String address;
    private String provider;
    private int type;

    /**
     * Tolerance in degrees, applied to latitude and longitude separately; 31.00000 against
     * 31.00002 differs by 0.00002 and so counts as a different place.
     */
    private static final double EPSILON = 0.00001;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so an instance of a subclass never equals a plain LocationInfo.
        if (o == null || getClass() != o.getClass()) return false;
        final LocationInfo locationInfo = (LocationInfo) o;
        //type一样才认为是同样的位置
        if (this.type != locationInfo.type) return false;
        //经纬度在EPSILON错误范围内也是同一个位置
        if (Math.abs(locationInfo.getLatitude() - this.latitude) > EPSILON) return false;
        if (Math.abs(locationInfo.getLongitude() - this.longitude) > EPSILON) return false;
        // Strings are compared by content, and a null field matches only another null.
        if (this.name != null ? !this.name.equals(locationInfo.name) : locationInfo.name != null) return false;
        if (this.address!= null ? !this.address.equals(locationInfo.address) : locationInfo.address != null) return false;
        if (this.provider != null ? !this.provider.equals(locationInfo.provider) : locationInfo.provider != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds nothing instead of being multiplied in; for type 2, null provider and
        // name "a" the hash is 2*37 + 97 = 171.
        int result = this.type;
        if (this.provider != null) result = result*37+this.provider.hashCode();
        if (this.name != null) result = result*37+this.name.hashCode();
        if (this.address != null) result = result*37+this.address.hashCode();
        // Coordinates are left out: equals takes any two within EPSILON as the same place, and no
        // hash of the coordinates themselves can be equal for all such pairs.

        return result;
    }
}
