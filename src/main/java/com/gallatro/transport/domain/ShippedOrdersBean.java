/*
 * Number of completed orders shown in the VIP area, kept as the string the server sends.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * VIP专区: 已完成的订单数
 */
public class ShippedOrdersBean extends BaseBean {
    private String countOrders;

    public String getCountOrders() { return countOrders; }
}
