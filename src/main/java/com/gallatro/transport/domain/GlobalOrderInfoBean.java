/*
 * Wraps a single order's detail under orderInfo. The nested OrderInfoBean is the widest order row
 * here: goods and sizes, car type, cost and prepay, both addresses with coordinates, phones and
 * pictures of the people involved, five voucher and nine checkUpP fields, and a list of additional
 * costs. Everything except that list is a string as received, and there are no setters.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

import java.util.List;

/**
 * 订单详情 (Customer/orderInfo, Driver/orderInfo); OrderInfoBean 也是我的VIP列表的行
 */
public class GlobalOrderInfoBean extends BaseBean {
    /**
     * All order fields are reached through this one object; it is null when it was never filled.
     */
    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() { return orderInfo; }

    public static class OrderInfoBean {
        /**
         * orderId and orderNumber are separate fields, as in the list rows.
         */
        private String orderId;
        private String orderNumber;
        /**
         * Status code string, turned into a display name by BasePresenter.selectOrderStatus.
         */
        private String orderStatus;
        private String goods;
        private String quantity;
        private String stere;
        private String allWeight;
        /**
         * Car type as a string, the same form CarInfoBean.CarsInfoBean uses for its carType.
         */
        private String carType;
        private String cost;
        /**
         * prepay is separate from cost; both stay strings, so any sum or difference needs parsing
         * first.
         */
        private String prepay;
        private String createTime;
        private String startingAddress;
        /**
         * Both ends have latitude and longitude strings here, unlike the driver list row, which
         * has them only for the start.
         */
        private String startingAddressLatitude;
        private String startingAddressLongitude;
        private String receivingAddress;
        private String receivingAddressLatitude;
        private String receivingAddressLongitude;
        private String expectedArrivalTime;
        private String entrustmentPhone;
        private String customerMobPhone;
        /**
         * customerPicture and driverPicture are separate string fields, one for each side of the
         * order.
         */
        private String customerPicture;
        private String driverPicture;
        private String driverMobPhone;
        private String emergencyTel;
        /**
         * HX name and nickname of the customer service contact, as in the customer list row.
         */
        private String customerServiceHXName;
        private String customerServiceHXNickname;
        /**
         * voucher through voucherFive are separate fields rather than a list; showing them all
         * means five getters.
         */
        private String voucher;
        private String voucherTwo;
        private String voucherThree;
        private String voucherFour;
        private String voucherFive;
        /**
         * Nine separate checkUpP fields, from checkUpPOne to checkUpPNine, each with its own
         * getter.
         */
        private String checkUpPOne;
        private String checkUpPTwo;
        private String checkUpPThr;
        private String checkUpPFour;
        private String checkUpPFive;
        private String checkUpPSix;
        private String checkUpPSeven;
        private String checkUpPEight;
        private String checkUpPNine;
        /**
         * The only list field; each AdditionalCostBean carries an amount and a description as
         * strings.
         */
        private List<AdditionalCostBean> additionalCosts;

        public String getOrderId() { return orderId; }

        public String getOrderNumber() { return orderNumber; }

        public String getOrderStatus() { return orderStatus; }

        public String getGoods() { return goods; }

        public String getQuantity() { return quantity; }

        public String getStere() { return stere; }

        public String getAllWeight() { return allWeight; }

        public String getCarType() { return carType; }

        public String getCost() { return cost; }

        public String getPrepay() { return prepay; }

        public String getCreateTime() { return createTime; }

        public String getStartingAddress() { return startingAddress; }

        public String getStartingAddressLatitude() { return startingAddressLatitude; }

        public String getStartingAddressLongitude() { return startingAddressLongitude; }

        public String getReceivingAddress() { return receivingAddress; }

        public String getReceivingAddressLatitude() { return receivingAddressLatitude; }

        public String getReceivingAddressLongitude() { return receivingAddressLongitude; }

        public String getExpectedArrivalTime() { return expectedArrivalTime; }

        public String getEntrustmentPhone() { return entrustmentPhone; }

        public String getCustomerMobPhone() { return customerMobPhone; }

        public String getCustomerPicture() { return customerPicture; }

        public String getDriverPicture() { return driverPicture; }

        public String getDriverMobPhone() { return driverMobPhone; }

        public String getEmergencyTel() { return emergencyTel; }

        public String getCustomerServiceHXName() { return customerServiceHXName; }

        public String getCustomerServiceHXNickname() { return customerServiceHXNickname; }

        public String getVoucher() { return voucher; }

        public String getVoucherTwo() { return voucherTwo; }

        public String getVoucherThree() { return voucherThree; }

        public String getVoucherFour() { return voucherFour; }

        public String getVoucherFive() { return voucherFive; }

        public String getCheckUpPOne() { return checkUpPOne; }

        public String getCheckUpPTwo() { return checkUpPTwo; }

        public String getCheckUpPThr() { return checkUpPThr; }

        public String getCheckUpPFour() { return checkUpPFour; }

        public String getCheckUpPFive() { return checkUpPFive; }

        public String getCheckUpPSix() { return checkUpPSix; }

        public String getCheckUpPSeven() { return checkUpPSeven; }

        public String getCheckUpPEight() { return checkUpPEight; }

        public String getCheckUpPNine() { return checkUpPNine; }

        /**
         * Returns the stored list itself, so changes made through it also change this object.
         */
        public List<AdditionalCostBean> getAdditionalCosts() { return additionalCosts; }
    }
}
