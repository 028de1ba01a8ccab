/*
 * Reply to a payment request: which payment channel to use and the data needed to start that
 * payment on the device. An empty payWay needs no client payment step.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

/**
 * 支付下单的返回: payWay 为空表示已用余额付清, "2" 微信, "1" 支付宝
 */
public class PayOrderBean extends BaseBean {
    private String payWay;
    /**
     * Read together with payWay; when payWay is empty there may be nothing here to use.
     */
    private PrepayInfoBean prepayInfo;

    public String getPayWay() { return payWay; }

    public PrepayInfoBean getPrepayInfo() { return prepayInfo; }

    /**
     * One type carries both the signing fields (appid, partnerid, prepayid, noncestr, timestamp,
     * sign) and alipayOrderString; the outer payWay tells the caller which set to read.
     */
    public static class PrepayInfoBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;
        private String alipayOrderString;

        public String getAppid() { return appid; }

        public String getPartnerid() { return partnerid; }

        public String getPrepayid() { return prepayid; }

        public String getNoncestr() { return noncestr; }

        public String getTimestamp() { return timestamp; }

        public String getSign() { return sign; }

        public String getAlipayOrderString() { return alipayOrderString; }
    }
}
