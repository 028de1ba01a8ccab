/*
 * One page of a customer's orders: the current page number, the total page count and the rows of
 * this page. Every row value, amounts and coordinates included, is kept as the string the server
 * sends, so callers parse numbers themselves. Rows have getters only.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

import java.util.List;

/**
 * 客户订单列表 (Customer/myOrders)
 */
public class ClientOrderBean extends BaseBean {

    /**
     * An int here, unlike DealDetailBean, where the page number is a string.
     */
    private int nowPage;
    private int countPage;
    /**
     * Holds only this page's rows; each row is an OrdersListBean.
     */
    private List<OrdersListBean> ordersList;

    public int getNowPage() {
        return nowPage;
    }

    public int getCountPage() {
        return countPage;
    }

    public List<OrdersListBean> getOrdersList() {
        return ordersList;
    }

    /**
     * 订单（列表行读取的字段）
     */
    public static class OrdersListBean {
        /**
         * orderId and orderNumber are two separate fields and need not hold the same value.
         */
        private String orderId;
        private String orderNumber;
        /**
         * Status code as a string; BasePresenter.selectOrderStatus turns it into a display name,
         * for example "2" into 待取货.
         */
        private String orderStatus;
        private String goods;
        private String quantity;
        /**
         * allWeight and stere stay strings and must be parsed before any arithmetic.
         */
        private String allWeight;
        private String stere;
        private String cost;
        private String startingAddress;
        /**
         * Latitude and longitude of each end come as separate strings; parse both to double before
         * using them as a coordinate, the form GlobalLocation holds.
         */
        private String startingAddressLatitude;
        private String startingAddressLongitude;
        private String receiver;
        private String receiverPhone;
        private String receivingAddress;
        private String receivingAddressLatitude;
        private String receivingAddressLongitude;
        private String extractTime;
        private String expectedArrivalTime;
        /**
         * voucher through voucherFive are five separate fields rather than a list, so reading all
         * of them takes five getters.
         */
        private String voucher;
        private String voucherTwo;
        private String voucherThree;
        private String voucherFour;
        private String voucherFive;
        private String driverName;
        private String driverMobPhone;
        private String emergencyTel;
        /**
         * HX name and nickname of the order's customer service contact, kept as given.
         */
        private String customerServiceHXName;
        private String customerServiceHXNickname;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getOrderStatus() {
            // Returns the raw code, null when the field was never filled; selectOrderStatus maps
            // null to the empty string.
            return orderStatus;
        }

        public String getGoods() {
            return goods;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getAllWeight() {
            return allWeight;
        }

        public String getStere() {
            return stere;
        }

        public String getCost() {
            return cost;
        }

        public String getStartingAddress() {
            return startingAddress;
        }

        public String getStartingAddressLatitude() {
            return startingAddressLatitude;
        }

        public String getStartingAddressLongitude() {
            return startingAddressLongitude;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceivingAddress() {
            return receivingAddress;
        }

        public String getReceivingAddressLatitude() {
            return receivingAddressLatitude;
        }

        public String getReceivingAddressLongitude() {
            return receivingAddressLongitude;
        }

        public String getExtractTime() {
            return extractTime;
        }

        public String getExpectedArrivalTime() {
            return expectedArrivalTime;
        }

        public String getVoucher() {
            return voucher;
        }

        public String getVoucherTwo() {
            return voucherTwo;
        }

        public String getVoucherThree() {
            return voucherThree;
        }

        public String getVoucherFour() {
            return voucherFour;
        }

        public String getVoucherFive() {
            return voucherFive;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverMobPhone() {
            return driverMobPhone;
        }

        public String getEmergencyTel() {
            return emergencyTel;
        }

        public String getCustomerServiceHXName() {
            return customerServiceHXName;
        }

        public String getCustomerServiceHXNickname() {
            return customerServiceHXNickname;
        }
    }
}
