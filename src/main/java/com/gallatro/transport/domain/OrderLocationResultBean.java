/*
 * Holds a position as latitude and longitude strings, exactly as received; callers parse them
 * before using them on a map.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 客户定位订单：司机最后上报的位置 (Location/orderLocation)
 */
public class OrderLocationResultBean extends BaseBean {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
