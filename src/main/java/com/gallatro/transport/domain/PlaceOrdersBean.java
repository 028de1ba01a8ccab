/*
 * Result of placing an order: the server's internal id and the order number meant for display.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 下单结果 (Customer/placeOrders)
 */
public class PlaceOrdersBean extends BaseBean {

    private String orderId;
    private String orderNumber;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
