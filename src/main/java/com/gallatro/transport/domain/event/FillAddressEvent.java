/*
 * Mutable record for one chosen address: display text, name, city, area, detail and coordinates.
 * SearchManager stores lists of these as JSON.
 */
package com.gallatro.transport.domain.event;

/**
 * 地址记录 (搜索历史)
 */
public class FillAddressEvent {
    /**
     * showAddress and area have setters only; Gson writes every field, so they are still kept in
     * the stored history.
     */
    private String showAddress;
    private String name;
    private String city;
    private String area;
    private String detailAddress;
    /**
     * The coordinates are doubles, and SearchManager compares them with exact equality when it
     * removes duplicates.
     */
    private double latitude;
    private double longitude;

    public void setShowAddress(String showAddress) {
        this.showAddress = showAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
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
}
