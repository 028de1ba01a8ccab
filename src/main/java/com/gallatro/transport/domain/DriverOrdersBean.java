/*
 * One page of a driver's orders with the same paging fields as ClientOrderBean but a different
 * row. The driver row has the entrusting and customer phones and coordinates only for the starting
 * point, with no receiver name, receiver phone or receiving coordinates. Values are kept as the
 * server's strings and rows have getters only.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

import java.util.List;

/**
 * 司机订单列表 (Driver/myOrders)
 */
public class DriverOrdersBean extends BaseBean {

    private int nowPage;
    private int countPage;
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
     * Separate from ClientOrderBean.OrdersListBean; the two row types share some field names but
     * not all fields, so one cannot stand in for the other.
     */
    public static class OrdersListBean {
        private String orderId;
        private String orderNumber;
        /**
         * BasePresenter.selectOrderStatus accepts this string and returns the empty string for an
         * unknown or null code.
         */
        private String orderStatus;
        private String goods;
        private String cost;
        private String startingAddress;
        /**
         * Only the starting point has coordinates in this row; the receiving side has just an
         * address.
         */
        private String startingAddressLatitude;
        private String startingAddressLongitude;
        private String receivingAddress;
        private String extractTime;
        /**
         * entrustmentPhone and customerMobPhone are two separate numbers, with emergencyTel as a
         * third.
         */
        private String entrustmentPhone;
        private String customerMobPhone;
        private String emergencyTel;
        /**
         * Five voucher fields, as in the customer row, each read through its own getter.
         */
        private String voucher;
        private String voucherTwo;
        private String voucherThree;
        private String voucherFour;
        private String voucherFive;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getGoods() {
            return goods;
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

        public String getReceivingAddress() {
            return receivingAddress;
        }

        public String getExtractTime() {
            return extractTime;
        }

        public String getEntrustmentPhone() {
            return entrustmentPhone;
        }

        public String getCustomerMobPhone() {
            return customerMobPhone;
        }

        public String getEmergencyTel() {
            return emergencyTel;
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
    }
}
