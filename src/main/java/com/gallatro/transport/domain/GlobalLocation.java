/*
 * Immutable holder for one location fix: latitude and longitude as doubles plus city code and city
 * name, all set only in the constructor.
 */
package com.gallatro.transport.domain;

/**
 * 最近一次定位
 */
public class GlobalLocation {

    private double latitude;
    private double longitude;
    private String cityCode;
    private String city;

    /**
     * Latitude comes before longitude; swapping the two arguments puts the point somewhere else.
     */
    public GlobalLocation(double latitude, double longitude, String cityCode, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }
}
