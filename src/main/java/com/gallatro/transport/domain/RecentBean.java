/*
 * Data for the home page card that shows the latest order; customers and drivers both use it, with
 * addresses and status kept as strings.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 首页最近订单 (客户/司机)
 */
public class RecentBean extends BaseBean {
    /**
     * Check this flag first; when it is true the card shows no order and recentOrder should not be
     * relied on.
     */
    private boolean emptyOrder;
    private RecentOrderBean recentOrder;

    public boolean isEmptyOrder() {
        return emptyOrder;
    }

    public RecentOrderBean getRecentOrder() {
        return recentOrder;
    }

    /**
     * The nested order exposes only what the card shows: id, status text and the two addresses.
     */
    public static class RecentOrderBean {
        private String orderId;
        private String orderStatus;
        private String startingAddress;
        private String receivingAddress;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getStartingAddress() {
            return startingAddress;
        }

        public String getReceivingAddress() {
            return receivingAddress;
        }
    }
}
