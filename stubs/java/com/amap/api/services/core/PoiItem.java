/* Stand-in for the AMap search SDK's PoiItem. As PoiSearchActivity calls it, the first constructor argument is the city name. */
package com.amap.api.services.core;

public class PoiItem {
    private final String cityName;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String adName;

    public PoiItem(String cityName, LatLonPoint latLonPoint, String title, String snippet) {
        this.cityName = cityName;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
