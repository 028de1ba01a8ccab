/*
 * Profile data for the personal center of both customers and drivers, with a name field for each
 * kind and shared phone, avatar, wallet, VIP and payment account fields, all kept as strings. It
 * is Serializable so the whole object can be put in an Intent or a Bundle.
 */
package com.gallatro.transport.domain;

import com.gallatro.transport.base.BaseBean;

import java.io.Serializable;

/**
 * 我的中心 (Customer/myCenter, Driver/myCenter). isVip: "0" 不是VIP, "1" VIP, 其他 申请中
 */
public class CenterBean extends BaseBean implements Serializable {
    private String customerName;
    private String driverName;
    private String mobPhone;
    private String headSculpture;
    private String wallet;
    private String isVip;
    /**
     * VIPUnpaid is a separate string from isVip, read through getVIPUnpaid.
     */
    private String VIPUnpaid;
    private String alipayNum;
    private String wechatNum;
    private String hxUsername;
    private String hxPassword;

    public String getCustomerName() { return customerName; }

    public String getDriverName() { return driverName; }

    public String getMobPhone() { return mobPhone; }

    public String getHeadSculpture() { return headSculpture; }

    public String getWallet() { return wallet; }

    public String getIsVip() { return isVip; }

    public String getVIPUnpaid() { return VIPUnpaid; }

    public String getAlipayNum() { return alipayNum; }

    public String getWechatNum() { return wechatNum; }

    public String getHxUsername() { return hxUsername; }

    public String getHxPassword() { return hxPassword; }
}
